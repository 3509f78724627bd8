/*
 * Holds pre-built header entries for gRPC requests: scheme, method, content type and te. They are
 * created once in the static initializer so callers can share the same instances.
 */
package unnamed;

public abstract class GrpcStaticHeaders {
    public static final HeaderEntry CONTENT_TYPE_GRPC;
    public static final HeaderEntry METHOD_GET;
    public static final HeaderEntry METHOD_POST;
    public static final HeaderEntry SCHEME_HTTP;
    public static final HeaderEntry SCHEME_HTTPS;
    public static final HeaderEntry TE_TRAILERS;

    static {
        // Both scheme entries reuse the SCHEME_NAME name object, and both method entries below
        // reuse METHOD_NAME.
        ByteText header = HeaderEntry.SCHEME_NAME;
        SCHEME_HTTPS = new HeaderEntry(header, "https");
        SCHEME_HTTP = new HeaderEntry(header, "http");
        ByteText header2 = HeaderEntry.METHOD_NAME;
        METHOD_POST = new HeaderEntry(header2, "POST");
        METHOD_GET = new HeaderEntry(header2, "GET");
        CONTENT_TYPE_GRPC = new HeaderEntry(MediaTypes.GRPC.name, "application/grpc");
        TE_TRAILERS = new HeaderEntry("te", "trailers");
    }
}
