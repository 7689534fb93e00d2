package unnamed;

public interface CancelChecker {

	boolean isCancelled();

}
