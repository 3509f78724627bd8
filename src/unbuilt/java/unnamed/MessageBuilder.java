package unnamed;

public final class MessageBuilder
extends LiteMessageBuilder {
        public MessageBuilder(ProtoMessage protoMessage) {
                super(protoMessage);
        }
}
