package unnamed;

import java.lang.reflect.Member;

public final class IsSyntheticProperty
extends FunctionReference
implements FragmentCallback {
        public static final IsSyntheticProperty INSTANCE;

        static {
                INSTANCE = new IsSyntheticProperty(1);
        }

        public IsSyntheticProperty(int n) {
                super(n);
        }

        @Override
        public final Object invoke(Object object) {
                return ((Member)object).isSynthetic();
        }

        @Override
        public final String getName() {
                return "isSynthetic";
        }

        @Override
        public final DeclarationContainer getOwner() {
                return ClassRefFactory.INSTANCE.classOf(Member.class);
        }

        @Override
        public final String getSignature() {
                return "isSynthetic()Z";
        }
}
