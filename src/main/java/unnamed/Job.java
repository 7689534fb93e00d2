/*
 * Unit of background work that takes a cancel checker it can poll and returns a result.
 */
package unnamed;

public interface Job {

	Object execute(CancelChecker cancelchecker);

}
