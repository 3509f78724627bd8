package unnamed;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CoroutineErrorHandler extends ContextElementBase implements CoroutineExceptionHandler {
   public final ErrorSink errorSink;
   public final CoroutineOwner owner;

   public CoroutineErrorHandler(CoroutineOwner owner, ErrorSink errorSink) {
      super(ExceptionHandlerKey.INSTANCE);
      this.owner = owner;
      this.errorSink = errorSink;
   }

   // Passes the error to ErrorUtils, then to the handler in the sink's context; rethrows it when there is none.
   public void handleException(CoroutineContextScope context, Throwable error) {
      ErrorUtils.handle(error, new CapturedAction(5, this.owner, this.errorSink));
      ExceptionHandlerKey key = ExceptionHandlerKey.INSTANCE;
      CoroutineExceptionHandler handler = (CoroutineExceptionHandler)this.errorSink.context.get(key);
      if (handler == null) {
         // Rethrowing without a handler lets the error escape unchecked instead of being silently
         // dropped.
         throw rethrow(error);
      } else {
         handler.handleException(context, error);
      }
   }

   // Rethrows any Throwable without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
