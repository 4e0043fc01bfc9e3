// Stand-in for the com.xw.banner library (not served by any registry): page transformer ids.
package com.xw.banner;

public class Transformer {
    public static final int Default = 0;
}
