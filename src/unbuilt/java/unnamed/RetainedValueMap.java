/*
 * A saveable registry that hands provide, containsKey, getValue and most of toMap to a
 * DefaultRegistry built from the given map. Before delegating, toMap walks the keys held in the
 * entries hash set and removes from remover.values each key that remover.source no longer finds.
 * renderContent follows the Compose change-flag pattern: it renders through remover and keeps a
 * remembered effect keyed on this object and o.
 */
package unnamed;

import java.util.Map;

public final class RetainedValueMap implements SaveableRegistry, ContentStateHolder {

    public final DefaultRegistry delegate;

    public final StateRegistry remover;

    /**
     * A hash set whose element slots toMap scans eight at a time, using its metadata words.
     */
    public final HashedSet entries;

    public RetainedValueMap(final SaveableRegistry parent, final Map map, final StateRegistry registry) {
        final DelegatingLambda canSave = new DelegatingLambda(parent, 21);
        final LocalKey localKey = RegistryLocals.current;

        DefaultRegistry registryDelegate = new DefaultRegistry(map, canSave);
        this.delegate = registryDelegate;
        this.remover = registry;
        final HashedSet emptySet = EmptySets.empty;
        this.entries = new HashedSet();
    }

    @Override
    public final RegistryEntry provide(final String s, final Function0 factory) {

        return (this.delegate.provide(s, factory));
    }

    @Override
    public final boolean containsKey(final Object o) {
        return (this.delegate.containsKey(o));
    }

    @Override
    public final Map toMap() {

        final HashedSet entries = this.entries;

        final Object[] elements = entries.elements;

        final long[] metadata = entries.metadata;

        // The last group index scanned is length - 2. A metadata array of length 1 gives -1, and
        // the scan is skipped.
        final int i = metadata.length - 2;

        // walk every occupied slot of the set, one 8-slot metadata group at a time
        if (i >= 0) {

            int i2 = 0;

            while (true) {

                long i3 = metadata[i2];
                // A group whose eight bytes all match the 0x80 pattern has no byte below 128 and
                // is skipped. Other groups are read byte by byte.
                if ((0x8080808080808080L & ~i3 << 7 & i3) != -9187201950435737472L)  {

                    // When i2 is below i, the complement of the negative i2 - i is non-negative
                    // and 8 slots are read. When i2 equals i, the complement is -1 and only 7
                    // slots are read.
                    for (int i4 = 8 - (~(i2 - i) >>> 31), i5 = 0; i5 < i4; i5++)  {

                        // Only bytes below 128 have their element read, at group*8 + slot: group
                        // 2, slot 3 reads elements[19].
                        if ((255L & i3) < 128L)  {

                            final int n7 = i2 << 3;

                            final Object key = elements[n7 + i5];

                            final StateRegistry uo = this.remover;

                            if (uo.source.lookup(key) == null) {
                                uo.values.remove(key);
                            }
                        }

                        // Shifts the next slot's byte into the low 8 bits.
                        i3 >>= 8;
                    }

                    // A group with fewer than 8 slots is the last one, so the scan ends there.
                    if (i4 != 8) {
                        break;
                    }
                }

                if (i2 != i) {
                    i2++;
                } else {
                    break;
                }
            }
        }

        return (this.delegate.toMap());
    }

    @Override
    public final Object getValue(final String s) {
        return (this.delegate.getValue(s));
    }

    @Override
    public final void renderContent(final Object o, final ContentLambda content, final GroupComposer composer, final int i) {

        composer.startGroup(-858296452);

        int n;
        // The two low bits flag o: 4 if it changed and 2 if not. Flags the caller already set are
        // kept.
        if ((i & 0x6) == 0) {

            if (composer.changed(o)) {
                n = 4;
            } else {
                n = 2;
            }

            n |= i;
        } else {
            n = i;
        }

        if ((i & 0x30) == 0) {

            if (composer.changed(content)) {
                n |= 32;
            } else {
                n |= 16;
            }
        }

        if ((i & 0x180) == 0) {

            if (composer.changed(this)) {
                n |= 256;
            } else {
                n |= 128;
            }
        }

        boolean b;
        // Skipping is allowed only when bit 0 is clear and n & 0x93 equals 146 (2|16|128), meaning
        // all three arguments report unchanged.
        if (((n & 0x1) == 0) && ((n & 0x93) == 146)) {
            b = false;
        } else {
            b = true;
        }

        if (composer.shouldRun(n & 0x1, b)) {

            // The mask 0x7E passes the flags for o and content on to remover.
            this.remover.renderContent(o, content, composer, n & 0x7E);
            final int selfChanged = composer.changed(this) ? 1 : 0;

            final boolean h;
            if (selfChanged != 0 | composer.changed(o)) {
                h = true;
            } else {
                h = false;
            }

            final EmptyMarker empty = EmptyMarker.value;

            Object remembered = composer.rememberedValue();
            // The effect lambda is rebuilt when this or o changed, or when nothing is remembered
            // yet. Otherwise the stored one is reused.
            if ((h) || (remembered == empty)) {

                remembered = new TaggedLambda(21, this, o);
                composer.updateRememberedValue(remembered);
            }

            CollectionsKt2.launchEffect(o, (FragmentCallback)remembered, composer);
        } else {
            composer.skipToGroupEnd();
        }

        final TaskController controller = composer.endGroup();

        if (controller == null) {
            return;
        }

        // When endGroup returns a controller, a RestartBlock holding the same arguments is stored
        // so the call can run again.
        controller.scroller = new RestartBlock(this, o, content, i, 7);
    }
}
