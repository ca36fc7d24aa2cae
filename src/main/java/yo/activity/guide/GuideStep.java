/*
 * Plain flags for one guide step, all read by GuideController.
 */
package yo.activity.guide;

public class GuideStep {
	public boolean modal;
	public boolean skippable;
	public boolean animated;

	public GuideStep(GuideController controller) {}
}
