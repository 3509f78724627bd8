/*
 * One object that fills many small interface roles, with the int type fixed at construction
 * choosing the branch in initialize, build and toString. Most other members give fixed answers: an
 * iterator whose next is always false and whose chunk times throw, an extractor output that hands
 * out a DiscardingTrackOutput for any track and ignores seek maps, a subtitle factory that
 * supports no format, and a null name. The create and close pair makes a cached thread pool and
 * later shuts it down. The static getViewModel helper stands apart and builds an Owner from a
 * store owner.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.DisplayMetrics;
import android.view.View;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.util.NoSuchElementException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;

public class MediaDataSourceAdapter implements MetadataRetrieverInitializer, ExecutorResource, ExtractorOutput, ChunkIterator, ScreenBoundsCalculator, SpanChecker, SourceFile, ModelLoaderFactory, SubtitleParserFactory, SharingStartMode {
    public final int type;
    public static MediaDataSourceAdapter sharedInstance;

    public MediaDataSourceAdapter(int type) {
        this.type = type;
    }

    public static Owner getViewModel(StoreOwner storeOwner, DefaultFactories defaultFactories, int i) {
        ViewModelFactory factory = defaultFactories;
        // Bit 2 of i acts as a use-default flag: when set, the given factory is replaced by the
        // owner's own default factory if the owner is a DefaultFactoryOwner, or else by
        // DefaultFactories.INSTANCE; when clear, defaultFactories is used as passed. For example,
        // i = 2 with a plain owner yields DefaultFactories.INSTANCE.
        if ((i & 2) != 0) {
            if (storeOwner instanceof DefaultFactoryOwner) {
                factory = ((DefaultFactoryOwner) storeOwner).getDefaultViewModelProviderFactory();
            } else {
                factory = DefaultFactories.INSTANCE;
            }
        }
        // Creation extras are chosen apart from bit 2, so a DefaultFactoryOwner still supplies its
        // own extras even when the caller's factory is kept.
        AttributeMap defaultCreationExtras = storeOwner instanceof DefaultFactoryOwner ? ((DefaultFactoryOwner) storeOwner).getDefaultViewModelCreationExtras() : DefaultAttributes.INSTANCE;
        return new Owner(storeOwner.getViewModelStore(), factory, defaultCreationExtras);
    }

    @Override
    public long getChunkStartTimeUs() {
        // next() here always returns false, so a caller that checks it first never reaches this.
        throw new NoSuchElementException();
    }

    @Override
    public Object create() {
        // Each call returns a new cached pool; close expects that same object back, because it
        // casts its argument to ExecutorService.
        return Executors.newCachedThreadPool(ThreadFactories.named("grpc-okhttp-%d"));
    }

    @Override
    public boolean supportsFormat(TrackFormat format) {
        return false;
    }

    @Override
    public long getChunkEndTimeUs() {
        throw new NoSuchElementException();
    }

    /**
     * Shutdown lets tasks already submitted finish but rejects new ones; an argument that is not
     * an ExecutorService throws ClassCastException.
     */
    @Override
    public void close(Object obj) {
        ((ExecutorService) ((Executor) obj)).shutdown();
    }

    @Override
    public void initialize(MediaMetadataRetriever mediaMetadataRetriever, Object obj) {
        // Type 27 expects an AssetFileDescriptor and passes its start offset and length, so only
        // that slice of the file is read; every other type expects a ParcelFileDescriptor and uses
        // the whole descriptor. Passing the other kind of object throws ClassCastException.
        switch (type) {
            case 27:
                AssetFileDescriptor assetFileDescriptor = (AssetFileDescriptor) obj;
                FileDescriptor fileDescriptor = assetFileDescriptor.getFileDescriptor();
                long startOffset = assetFileDescriptor.getStartOffset();
                long length = assetFileDescriptor.getLength();
                mediaMetadataRetriever.setDataSource(fileDescriptor, startOffset, length);
                return;
            default:
                mediaMetadataRetriever.setDataSource(((ParcelFileDescriptor) obj).getFileDescriptor());
                return;
        }
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Fills rect with the full display size in pixels from the view's resources, anchored at 0,0,
     * whatever the view's own position or size.
     */
    public void fillScreenRect(View view, Rect rect) {
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        int i = displayMetrics.widthPixels;
        rect.set(0, 0, i, displayMetrics.heightPixels);
    }

    @Override
    public SubtitleParser create(TrackFormat format) {
        // A caller that asks supportsFormat first never gets here, since that check always answers
        // false.
        throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
    }

    @Override
    public int getCueReplacementBehavior(TrackFormat format) {
        return 1;
    }

    @Override
    public void reset() {
    }

    @Override
    public ModelLoader build(ModelLoaderRegistry registry) {
        // Type 20 wraps the registry's Uri-to-ParcelFileDescriptor loader with 0 as the second
        // argument; any other type wraps the ImageUrl-to-InputStream loader with 1.
        switch (type) {
            case 20:
                return new DelegatingModelLoader(registry.build(Uri.class, ParcelFileDescriptor.class), 0);
            default:
                return new DelegatingModelLoader(registry.build(ImageUrl.class, InputStream.class), 1);
        }
    }

    public boolean isSpannedText(CharSequence charSequence) {
        return charSequence instanceof SpannableText;
    }

    public void onProgress(SpanContainer spanContainer, int start, int end) {
    }

    @Override
    public boolean next() {
        return false;
    }

    @Override
    public TrackOutput track(int id, int trackType) {
        return new DiscardingTrackOutput();
    }

    @Override
    public void seekMap(SeekMap seekMap) {
    }

    @Override
    public String toString() {
        // Only type 18 has a fixed label; other types fall back to Object's class-name-and-hash
        // form.
        switch (type) {
            case 18:
                return "SharingStarted.Eagerly";
            default:
                return super.toString();
        }
    }
}
