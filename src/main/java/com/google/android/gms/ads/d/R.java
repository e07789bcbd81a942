package com.google.android.gms.ads.d;

public final class R {
    /**
     * Resource id constants; each value must match the app's generated resource table.
     */
    public static final class string {
        public static final int s1 = 2131558472;
        public static final int s2 = 2131558473;
        public static final int s3 = 2131558474;
        public static final int s4 = 2131558475;
        public static final int s5 = 2131558476;
        public static final int s6 = 2131558477;
        public static final int s7 = 2131558478;

    }
}
