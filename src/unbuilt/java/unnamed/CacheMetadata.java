/*
 * Holds the request and response times, TLS flag and headers of a response, built from a live
 * okhttp Response or by reading lines earlier produced by writeTo. The line format is sent millis,
 * received millis, 1 or 0 for TLS, the header count, then one "name: value" line per header, each
 * ended by byte 10, a newline. Both constructors set up two lazy values backed by
 * CacheMetadataLoader kinds 0 and 1 before filling the other fields.
 */
package unnamed;

import okhttp3.Headers;
import okhttp3.Response;

/**
 * Metadata of an HTTP response: request and response times, TLS flag and headers.
 *
 */

public final class CacheMetadata {
    public final Headers headers;
    public final LazyValue lazyPeerCertificates$delegate;
    public final LazyValue lazyLocalCertificates$delegate;
    public final long sentRequestMillis;
    public final long receivedResponseMillis;
    public final boolean hasTls;


    public CacheMetadata(LineSource source) {
        super();
        LazyMode mode = LazyMode.NONE;
        CacheMetadataLoader peerLoader = new CacheMetadataLoader(this, 0);
        this.lazyPeerCertificates$delegate = ViewUtilsBase.lazy(mode, peerLoader);
        CacheMetadataLoader localLoader = new CacheMetadataLoader(this, 1);
        this.lazyLocalCertificates$delegate = ViewUtilsBase.lazy(mode, localLoader);

        // Lines must be read in the exact order writeTo wrote them; a non-numeric line makes
        // parseLong or parseInt throw NumberFormatException.
        this.sentRequestMillis = Long.parseLong(source.readLineStrict(Long.MAX_VALUE));
        this.receivedResponseMillis = Long.parseLong(source.readLineStrict(Long.MAX_VALUE));
        // Any positive value counts as TLS, so the written 1 reads back as true and 0 as false.
        this.hasTls = Integer.parseInt(source.readLineStrict(Long.MAX_VALUE)) > 0;
        int count = Integer.parseInt(source.readLineStrict(Long.MAX_VALUE));
        Headers.Builder builder = new Headers.Builder();

        int next;
        // Reads exactly count header lines, each split into name and value by addHeaderLenient;
        // with count 0 the loop is skipped and headers is empty.
        for(int i = 0; i < count; i = next) {
            next = i + 1;
            okhttp3.internal.Internal.addHeaderLenient(builder, source.readLineStrict(Long.MAX_VALUE));
        }

        this.headers = builder.build();
    }

    public CacheMetadata(Response response) {
        super();
        LazyMode mode = LazyMode.NONE;
        CacheMetadataLoader peerLoader = new CacheMetadataLoader(this, 0);
        this.lazyPeerCertificates$delegate = ViewUtilsBase.lazy(mode, peerLoader);
        CacheMetadataLoader localLoader = new CacheMetadataLoader(this, 1);
        this.lazyLocalCertificates$delegate = ViewUtilsBase.lazy(mode, localLoader);
        this.sentRequestMillis = response.sentRequestAtMillis();
        this.receivedResponseMillis = response.receivedResponseAtMillis();
        // A response counts as TLS when it carries a handshake.
        this.hasTls = response.handshake() != null;
        this.headers = response.headers();
    }

    public final void writeTo(LineSink sink) {
        sink.writeDecimalLong(this.sentRequestMillis);
        sink.writeByte(10);
        sink.writeDecimalLong(this.receivedResponseMillis);
        sink.writeByte(10);
        sink.writeDecimalLong(this.hasTls ? (long)1 : (long)0);
        sink.writeByte(10);
        sink.writeDecimalLong((long)this.headers.size());
        sink.writeByte(10);
        int size = this.headers.size();

        // A header Content-Type with value text/html is written as the line "Content-Type:
        // text/html" followed by byte 10.
        for(int i = 0; i < size; ++i) {
            sink.writeUtf8(this.headers.name(i));
            sink.writeUtf8(": ");
            sink.writeUtf8(this.headers.value(i));
            sink.writeByte(10);
        }
    }
}
