package ch.codeblock.qrinvoice.qrcode;

import ch.codeblock.qrinvoice.TechnicalException;

import java.util.TreeMap;

public class QrCodeCapacity {

	/**
	 * Keyed by binary capacity so that ceilingEntry finds the smallest version that fits; two
	 * versions with equal capacity would overwrite each other.
	 */
	static TreeMap<Integer, Version> VERSION_PER_BINARY_DATA_LENGTH = new TreeMap<>();

	static {
		// Modules per side grow by 4 per version, 17 + 4 * version; version 10 gives 57.
		add( 1, 21, 14);
		add( 2, 25, 26);
		add( 3, 29, 42);
		add( 4, 33, 62);
		add( 5, 37, 84);
		add( 6, 41, 106);
		add( 7, 45, 122);
		add( 8, 49, 152);
		add( 9, 53, 180);
		add(10, 57, 213);
		add(11, 61, 251);
		add(12, 65, 287);
		add(13, 69, 331);
		add(14, 73, 362);
		add(15, 77, 412);
		add(16, 81, 450);
		add(17, 85, 504);
		add(18, 89, 560);
		add(19, 93, 624);
		add(20, 97, 666);
		add(21, 101, 711);
		add(22, 105, 779);
		add(23, 109, 857);
		add(24, 113, 911);
		add(25, 117, 997);
		add(26, 121, 1059);
		add(27, 125, 1125);
		add(28, 129, 1190);
		add(29, 133, 1264);
		add(30, 137, 1370);
		add(31, 141, 1452);
		add(32, 145, 1538);
		add(33, 149, 1628);
		add(34, 153, 1722);
		add(35, 157, 1809);
		add(36, 161, 1911);
		add(37, 165, 1989);
		add(38, 169, 2099);
		add(39, 173, 2213);
		add(40, 177, 2331);
	}

	private static void add(int version, int modules, int binaryLength) {
		VERSION_PER_BINARY_DATA_LENGTH.put(binaryLength, new Version(version, modules, binaryLength));
	}

	/**
	 * @param errorCorrectionLevel only ‘M’ is supported
	 * @param binaryLength length of the binary data to be encoded
	 * @return the smallest QR Code version whose binary capacity holds binaryLength
	 */
	public static Version getVersion(String errorCorrectionLevel, int binaryLength) {
		QrCodeCapacity.validateErrorCorrectionLevel(errorCorrectionLevel);
		// Zero or negative lengths map to version 1; lengths above 2331 have no ceiling entry, so
		// getValue is called on null and throws.
		return VERSION_PER_BINARY_DATA_LENGTH.ceilingEntry(binaryLength).getValue();
	}

	/**
	 * @param errorCorrectionLevel only ‘M’ is supported
	 * @param binaryLength length of the binary data to be encoded
	 * @return the number of modules of the smallest QR Code version whose binary capacity holds binaryLength
	 */
	public static int getNrOfModules(String errorCorrectionLevel, int binaryLength) {
		QrCodeCapacity.validateErrorCorrectionLevel(errorCorrectionLevel);
		return getVersion(errorCorrectionLevel, binaryLength).getModules();
	}

	private static void validateErrorCorrectionLevel(String errorCorrectionLevel) {
		// The match is case-sensitive, so "m" is rejected, and a null level throws from equals.
		if (!errorCorrectionLevel.equals("M")) {
			throw new TechnicalException("Only Correction Level M is implemented");
		}
	}

	public static class Version {

		private final int version;
		private final int modules;
		private final int binaryLength;

		public Version(int version, int modules, int binaryLength) {
			this.version = version;
			this.modules = modules;
			this.binaryLength = binaryLength;
		}

		public int getVersion() {
			return version;
		}

		public int getModules() {
			return modules;
		}

		public int getBinaryLength() {
			return binaryLength;
		}
	}

	private QrCodeCapacity() {
	}
}
