package unnamed;

/**
 * Time formatter.
 */
public class TimeFormatter {

    /**
     * 毫秒格式化
     *
     * @param time
     *            毫秒
     * @return time format str
     */
    public static String formatTime(final long time) {
        long min = time / 60000;
        long sec = (time - min * 60 * 1000) / 1000;
        return String.format("%1$02d:%2$02d", min, sec);
    }

}
