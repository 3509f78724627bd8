/*
 * PlaylistEntry subclass that adds a language and a label list built with FrozenList.copyFrom; all
 * other values go to the superclass constructor.
 */
package unnamed;

import java.util.List;

public final class LabeledEntry extends PlaylistEntry {
    public final String language;

    public final FrozenList labels;

    public LabeledEntry(
            String id,
            LabeledEntry parent,
            String language,
            long duration,
            int index,
            long offset,
            DrmData drmInitData,
            String folderPath,
            String extra,
            long startTimeUs,
            long startByteRange,
            boolean flag,
            List list
    ) {
        super(
                id,
                parent,
                duration,
                index,
                offset,
                drmInitData,
                folderPath,
                extra,
                startTimeUs,
                startByteRange,
                flag
        );

        this.language = language;

        this.labels = FrozenList.copyFrom(list);
    }

    public LabeledEntry(
            String id,
            long startTimeUs,
            long startByteRange,
            String folderPath,
            String str
    ) {
        // Short form for an entry with no parent, DRM data or labels: empty language, duration 0,
        // index -1, flag false, the fixed default offset value and FrozenArrayList.EMPTY as
        // labels.
        this(id, null, "", 0L, -1, -9223372036854775807L, null, folderPath, str, startTimeUs, startByteRange, false, FrozenArrayList.EMPTY);
    }
}
