package cn.ixrelix;

/**
 * Resource holder under the short name StateItemView reads its styleable from: q is the styleable
 * group. The array is the cn.ixrelix.R value.
 */
public final class e {

    private e() {
    }

    public static final class q {
        public static final int[] StateItemView = R.styleable.StateItemView;
    }
}
