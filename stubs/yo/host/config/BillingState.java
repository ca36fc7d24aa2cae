package yo.host.config;

/**
 * Stand-in for the billing service: unpaid, unless a test sets the fields.
 */
public class BillingState {
	public boolean supported;
	public boolean subscribed;

	public boolean isSupported() {
		return supported;
	}

	public boolean isSubscribed() {
		return subscribed;
	}
}
