package ir.dorravo.internal.messaging

import unnamed.JsonName

internal enum class SendPriority {
    /**
     * Serialized names are lowercase, e.g. IMMEDIATE is written as "immediate".
     */
    @JsonName(name = "whenever") WHENEVER,
    @JsonName(name = "buffer") BUFFER,
    @JsonName(name = "immediate") IMMEDIATE
}
