package unnamed;

/**
 * The phone's platform string (microedition.platform, "" when unknown), such as
 * "Nokia501/14.0.4/java_runtime_version=Nokia_Asha_1_2"; callers take the model before the '/'.
 */
final class DeviceInfo {
	/**
	 * Null becomes "" so callers can use the string without a check.
	 */
	static String deviceModel = System.getProperty("microedition.platform") == null ? ""
			: System.getProperty("microedition.platform");
}
