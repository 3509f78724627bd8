package unnamed

suspend fun saveOffset(owner: OffsetOwner, x: Float, y: Float) {
    val state = owner.store
    // Pack both floats into one Long: x in the high 32 bits, y in the low 32 bits
    val packed = (x.toRawBits().toLong() shl 32) or
            (y.toRawBits().toLong() and 0xFFFFFFFFL)
    // Bit patterns are stored, not numeric values, so NaN payloads and negative zero survive the
    // round trip.
    OffsetSaver.save(state, packed)
}
