/*
 * Builds the shared text styles once, when the class is first initialized. The static block reads
 * one base style and derives thirty styles from it, each with its own size, weight, family,
 * decoration and spacing taken from ThemeDefaults. The first fifteen are published as public final
 * constants for the rest of the code to read.
 */
package unnamed;

/**
 * Declared abstract and holds only static members, so all use goes through its constants rather
 * than through instances.
 */
public abstract class ThemeTextStyles {

	/**
	 * Each textStyleN is built from the ThemeDefaults entries numbered N: textStyle7 uses size7,
	 * weight7, family7, decoration7 and spacing7. To change one style, edit its defaults or its
	 * own of call.
	 */
	public static final MutableSnapshot textStyle1;
	public static final MutableSnapshot textStyle2;
	public static final MutableSnapshot textStyle3;
	public static final MutableSnapshot textStyle4;
	public static final MutableSnapshot textStyle5;
	public static final MutableSnapshot textStyle6;
	public static final MutableSnapshot textStyle7;
	public static final MutableSnapshot textStyle8;
	public static final MutableSnapshot textStyle9;
	public static final MutableSnapshot textStyle10;
	public static final MutableSnapshot textStyle11;
	public static final MutableSnapshot textStyle12;
	public static final MutableSnapshot textStyle13;
	public static final MutableSnapshot textStyle14;
	/**
	 * The fields are final and assigned only in the static block below. Any reader after class
	 * initialization therefore sees the finished style, and nothing here can replace it later.
	 */
	public static final MutableSnapshot textStyle15;

	static {
		// Reading baseStyle runs ThemeBase's class initialization first if it has not run yet. All
		// thirty calls below receive this same base value.
		MutableSnapshot base = ThemeBase.baseStyle;

		// The argument order is base, size, weight, family, decoration, spacing, then null and the
		// integer 0x00fdff59. The last two are the same in every call; only the five ThemeDefaults
		// values differ from line to line.
		textStyle1 = MutableSnapshot.of(base, ThemeDefaults.size1, ThemeDefaults.weight1, ThemeDefaults.family1, ThemeDefaults.decoration1, ThemeDefaults.spacing1, null, 0x00fdff59);
		textStyle2 = MutableSnapshot.of(base, ThemeDefaults.size2, ThemeDefaults.weight2, ThemeDefaults.family2, ThemeDefaults.decoration2, ThemeDefaults.spacing2, null, 0x00fdff59);
		textStyle3 = MutableSnapshot.of(base, ThemeDefaults.size3, ThemeDefaults.weight3, ThemeDefaults.family3, ThemeDefaults.decoration3, ThemeDefaults.spacing3, null, 0x00fdff59);
		textStyle4 = MutableSnapshot.of(base, ThemeDefaults.size4, ThemeDefaults.weight4, ThemeDefaults.family4, ThemeDefaults.decoration4, ThemeDefaults.spacing4, null, 0x00fdff59);
		textStyle5 = MutableSnapshot.of(base, ThemeDefaults.size5, ThemeDefaults.weight5, ThemeDefaults.family5, ThemeDefaults.decoration5, ThemeDefaults.spacing5, null, 0x00fdff59);
		textStyle6 = MutableSnapshot.of(base, ThemeDefaults.size6, ThemeDefaults.weight6, ThemeDefaults.family6, ThemeDefaults.decoration6, ThemeDefaults.spacing6, null, 0x00fdff59);
		textStyle7 = MutableSnapshot.of(base, ThemeDefaults.size7, ThemeDefaults.weight7, ThemeDefaults.family7, ThemeDefaults.decoration7, ThemeDefaults.spacing7, null, 0x00fdff59);
		textStyle8 = MutableSnapshot.of(base, ThemeDefaults.size8, ThemeDefaults.weight8, ThemeDefaults.family8, ThemeDefaults.decoration8, ThemeDefaults.spacing8, null, 0x00fdff59);
		textStyle9 = MutableSnapshot.of(base, ThemeDefaults.size9, ThemeDefaults.weight9, ThemeDefaults.family9, ThemeDefaults.decoration9, ThemeDefaults.spacing9, null, 0x00fdff59);
		textStyle10 = MutableSnapshot.of(base, ThemeDefaults.size10, ThemeDefaults.weight10, ThemeDefaults.family10, ThemeDefaults.decoration10, ThemeDefaults.spacing10, null, 0x00fdff59);
		textStyle11 = MutableSnapshot.of(base, ThemeDefaults.size11, ThemeDefaults.weight11, ThemeDefaults.family11, ThemeDefaults.decoration11, ThemeDefaults.spacing11, null, 0x00fdff59);
		textStyle12 = MutableSnapshot.of(base, ThemeDefaults.size12, ThemeDefaults.weight12, ThemeDefaults.family12, ThemeDefaults.decoration12, ThemeDefaults.spacing12, null, 0x00fdff59);
		textStyle13 = MutableSnapshot.of(base, ThemeDefaults.size13, ThemeDefaults.weight13, ThemeDefaults.family13, ThemeDefaults.decoration13, ThemeDefaults.spacing13, null, 0x00fdff59);
		textStyle14 = MutableSnapshot.of(base, ThemeDefaults.size14, ThemeDefaults.weight14, ThemeDefaults.family14, ThemeDefaults.decoration14, ThemeDefaults.spacing14, null, 0x00fdff59);
		// textStyle15 is the last style assigned to a field.
		textStyle15 = MutableSnapshot.of(base, ThemeDefaults.size15, ThemeDefaults.weight15, ThemeDefaults.family15, ThemeDefaults.decoration15, ThemeDefaults.spacing15, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size16, ThemeDefaults.weight16, ThemeDefaults.family16, ThemeDefaults.decoration16, ThemeDefaults.spacing16, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size17, ThemeDefaults.weight17, ThemeDefaults.family17, ThemeDefaults.decoration17, ThemeDefaults.spacing17, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size18, ThemeDefaults.weight18, ThemeDefaults.family18, ThemeDefaults.decoration18, ThemeDefaults.spacing18, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size19, ThemeDefaults.weight19, ThemeDefaults.family19, ThemeDefaults.decoration19, ThemeDefaults.spacing19, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size20, ThemeDefaults.weight20, ThemeDefaults.family20, ThemeDefaults.decoration20, ThemeDefaults.spacing20, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size21, ThemeDefaults.weight21, ThemeDefaults.family21, ThemeDefaults.decoration21, ThemeDefaults.spacing21, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size22, ThemeDefaults.weight22, ThemeDefaults.family22, ThemeDefaults.decoration22, ThemeDefaults.spacing22, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size23, ThemeDefaults.weight23, ThemeDefaults.family23, ThemeDefaults.decoration23, ThemeDefaults.spacing23, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size24, ThemeDefaults.weight24, ThemeDefaults.family24, ThemeDefaults.decoration24, ThemeDefaults.spacing24, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size25, ThemeDefaults.weight25, ThemeDefaults.family25, ThemeDefaults.decoration25, ThemeDefaults.spacing25, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size26, ThemeDefaults.weight26, ThemeDefaults.family26, ThemeDefaults.decoration26, ThemeDefaults.spacing26, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size27, ThemeDefaults.weight27, ThemeDefaults.family27, ThemeDefaults.decoration27, ThemeDefaults.spacing27, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size28, ThemeDefaults.weight28, ThemeDefaults.family28, ThemeDefaults.decoration28, ThemeDefaults.spacing28, null, 0x00fdff59);
		MutableSnapshot.of(base, ThemeDefaults.size29, ThemeDefaults.weight29, ThemeDefaults.family29, ThemeDefaults.decoration29, ThemeDefaults.spacing29, null, 0x00fdff59);
		// All of this runs in one static initializer. An exception from any of these calls aborts
		// initialization of the whole class, and none of its fields can then be read.
		MutableSnapshot.of(base, ThemeDefaults.size30, ThemeDefaults.weight30, ThemeDefaults.family30, ThemeDefaults.decoration30, ThemeDefaults.spacing30, null, 0x00fdff59);

	}
}
