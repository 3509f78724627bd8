/*
 * Implements both a Retrofit Converter and an RxJava Predicate over one delegate. Each call is
 * forwarded, with the cast delegate and the argument, to a method of another class, and its result
 * is returned as is. Each method casts the delegate to a different type, so the delegate's runtime
 * type decides which method can run without a ClassCastException.
 */
package unnamed;

import io.reactivex.functions.Predicate;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final public class DelegatingConverterPredicate implements Converter, Predicate
{
    public final Object delegate;
    
    
    public DelegatingConverterPredicate(final Object delegate) {
        this.delegate = delegate;
    }
    
    
    @Override
    public Object convert(Object responseBody) throws IOException {
        final Converter converter = (Converter)delegate;
        return ir.dorravo.utils.moshi.a.a(converter, (ResponseBody)responseBody);
    }
    
    
    @Override
    public boolean test(final Object o) {
        final ir.dorravo.notification.messaging.i messageTypeFilter = (ir.dorravo.notification.messaging.i)delegate;
        return ir.dorravo.notification.messaging.k.a(messageTypeFilter, o);
    }
}
