package unnamed;

/**
 * Builder base bound to the given message.
 */
public final class ProtoMessageHolder extends MessageBuilderBase {

  /**
   * Passes the given message to the builder base as its prototype.
   */
  public ProtoMessageHolder(com.google.protobuf.LiteMessage prototype) {
    super(prototype);
  }
}
