// Stand-in for the com.youth.banner library (not served by any registry): page transformer ids.
package com.youth.banner;

public class Transformer extends com.xw.banner.Transformer {
}
