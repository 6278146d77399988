// Stand-in for the framework's ServiceLookup; it keeps no display settings.
package rma.services;

public class ServiceLookup
{
	private static final UnitsDisplayService UNITS_DISPLAY_SERVICE = new UnitsDisplayService();

	public static UnitsDisplayService getUnitsDisplayService()
	{
		return UNITS_DISPLAY_SERVICE;
	}

	public static class UnitsDisplayService
	{
		public void setDisplayUnitSystem(int unitSystem)
		{
		}

		public void setDisplayScaleFactor(int parameterId, double scaleFactor)
		{
		}
	}
}
