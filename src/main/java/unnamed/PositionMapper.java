package unnamed;

/**
 *
 * 将位置转换为对应的int值
 */
public interface PositionMapper {
    int mapPosition(int position);
}
