// Stand-in for the framework's ServiceLookup.
package rma.services;

import java.util.HashMap;
import java.util.Map;

public class ServiceLookup
{
	private static final UnitsDisplayService UNITS_DISPLAY_SERVICE = new UnitsDisplayService();

	public static UnitsDisplayService getUnitsDisplayService()
	{
		return UNITS_DISPLAY_SERVICE;
	}

	public static class UnitsDisplayService
	{
		private final Map<Integer, Double> scaleFactors = new HashMap<>();
		private int unitSystem;

		public void setDisplayUnitSystem(int unitSystem)
		{
			this.unitSystem = unitSystem;
		}

		public void setDisplayScaleFactor(int parameterId, double scaleFactor)
		{
			scaleFactors.put(parameterId, scaleFactor);
		}
	}
}
