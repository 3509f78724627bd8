/*
 * A Firebase in-app modal message holding an image, a title, a trigger, an action and a campaign
 * id, with MessageType.MODAL passed to BaseMessage. hashCode sums the hashes of these parts,
 * counting a null title, action or trigger as 0. equals first rejects on differing hashes, then
 * compares title, action and trigger with null checks, and finally compares image and campaignId
 * directly.
 */
package unnamed;

import com.google.firebase.inappmessaging.model.MessageType;

import java.util.Map;

public final class ModalMessage
extends BaseMessage {
        public final ActionData action;
        public final String campaignId;
        public final Content image;
        public final Content title;
        public final Trigger trigger;

        /**
         * Argument order matters: the first Content is the image and the second is the title, both
         * of the same type.
         */
        public ModalMessage(MultiStateHolder multiStateHolder, Content content, Content content2, Trigger trigger, ActionData actionData, String string, Map map) {
                super(multiStateHolder, MessageType.MODAL, map);
                image = content;
                title = content2;
                this.trigger = trigger;
                action = actionData;
                campaignId = string;
        }

        @Override
        public final boolean equals(Object object) {
                if (object == this) {
                        return true;
                }
                if (!(object instanceof ModalMessage)) {
                        return false;
                }
                ModalMessage modalMessage = (ModalMessage)object;
                Trigger otherTrigger = modalMessage.trigger;
                ActionData otherAction = modalMessage.action;
                Content otherTitle = modalMessage.title;
                // Unequal hashes reject early. Because hashCode is a sum, equal hashes still need
                // the field checks below.
                if (this.hashCode() != modalMessage.hashCode()) {
                        return false;
                }
                Content title = this.title;
                if (title == null && otherTitle != null || title != null && !title.equals(otherTitle)) {
                        return false;
                }
                ActionData action = this.action;
                if (action == null && otherAction != null || action != null && !action.equals(otherAction)) {
                        return false;
                }
                Trigger trigger = this.trigger;
                if (trigger == null && otherTrigger != null || trigger != null && !trigger.equals(otherTrigger)) {
                        return false;
                }
                // image and campaignId are compared without null checks, so both must be non-null
                // or equals throws NullPointerException.
                if (!this.image.equals(modalMessage.image)) {
                        return false;
                }
                return this.campaignId.equals(modalMessage.campaignId);
        }

        @Override
        public final Trigger getTrigger() {
                return this.trigger;
        }

        @Override
        public final int hashCode() {
                Content title = this.title;
                int n = title != null ? title.hashCode() : 0;
                ActionData action = this.action;
                int n2 = action != null ? action.hashCode() : 0;
                Trigger trigger = this.trigger;
                // The trigger contributes the hash of its value field, not of the Trigger itself.
                int n3 = trigger != null ? trigger.value.hashCode() : 0;
                int n4 = this.image.hashCode() + n;
                // image and campaignId must be non-null here as well, or hashCode throws.
                return this.campaignId.hashCode() + n4 + n2 + n3;
        }
}
