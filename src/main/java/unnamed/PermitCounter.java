/*
 * Mutable permit count, guarded by its own monitor, which JobFuture waits on and notifies.
 */
package unnamed;

class PermitCounter {
	public int permits = 0;

	public PermitCounter(int initialPermits) {
		this.permits = initialPermits;
	}
}
