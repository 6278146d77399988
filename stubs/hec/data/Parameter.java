// Stand-in for the framework's Parameter.
package hec.data;

public class Parameter
{
	public static final int PARAMID_CURENCY = 1;
}
