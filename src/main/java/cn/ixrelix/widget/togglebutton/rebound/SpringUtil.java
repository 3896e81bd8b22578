package cn.ixrelix.widget.togglebutton.rebound;

public class SpringUtil {

    /**
     * 把 value 从 [fromLow, fromHigh] 线性映射到 [toLow, toHigh]，例如 0.5 从 [0,1] 到 [0.8,1] 得 0.9
     */
    public static double mapValueFromRangeToRange(double value, double fromLow, double fromHigh,
                                                  double toLow, double toHigh) {
        return toLow + (value - fromLow) / (fromHigh - fromLow) * (toHigh - toLow);
    }
}
