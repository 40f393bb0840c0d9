/*
 * Holds the string names of two custom permissions scoped to this app's package.
 */
package dalterix.firststar;

public final class Manifest {

    public static final class permission {
        public static final String C2D_MESSAGE = "dalterix.firststar.permission.C2D_MESSAGE";
        public static final String PAYMENT_THROUGH_ASAN_PARDAKHT = "dalterix.firststar.permissions.PAYMENT_THROUGH_ASAN_PARDAKHT";
    }
}
