/*
 * Immutable holder for six screen properties, any of which may be null, with value-based equality.
 * equals and hashCode cover the same six fields, so equal objects always hash alike, and toString
 * prints them in constructor order.
 */
package ir.dorravo.utils;

import kotlin.jvm.internal.Intrinsics;

public final class ScreenInfo {
  public final Integer density;
  public final Integer height;
  public final Integer layoutSize;
  public final String orientation;
  public final String screenFormat;
  public final Integer width;

  public ScreenInfo(Integer layoutSize, Integer width, Integer height, Integer density, String orientation, String screenFormat) {
    this.layoutSize = layoutSize;
    this.width = width;
    this.height = height;
    this.density = density;
    this.orientation = orientation;
    this.screenFormat = screenFormat;
  }

  @Override
  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (!(obj instanceof ScreenInfo)) {
      return false;
    }
    ScreenInfo screenInfo = (ScreenInfo) obj;
    // Fields are compared with null-safe equality, so two nulls match and a null never equals a
    // non-null value.
    if (!Intrinsics.areEqual(this.layoutSize, screenInfo.layoutSize) || !Intrinsics.areEqual(this.width, screenInfo.width) || !Intrinsics.areEqual(this.height, screenInfo.height) || !Intrinsics.areEqual(this.density, screenInfo.density) || !Intrinsics.areEqual(this.orientation, screenInfo.orientation) || !Intrinsics.areEqual(this.screenFormat, screenInfo.screenFormat)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    Integer num = this.layoutSize;
    int i = 0;
    // A running sum is multiplied by 31 before each next field is added, with null counted as 0;
    // for example, all fields null gives 0, and only screenFormat set gives exactly that string's
    // hash.
    int hashCode = (num == null ? 0 : num.hashCode()) * 31;
    Integer num2 = this.width;
    int hashCode2 = (hashCode + (num2 == null ? 0 : num2.hashCode())) * 31;
    Integer num3 = this.height;
    int hashCode3 = (hashCode2 + (num3 == null ? 0 : num3.hashCode())) * 31;
    Integer num4 = this.density;
    int hashCode4 = (hashCode3 + (num4 == null ? 0 : num4.hashCode())) * 31;
    String str = this.orientation;
    int hashCode5 = (hashCode4 + (str == null ? 0 : str.hashCode())) * 31;
    String str2 = this.screenFormat;
    if (str2 != null) {
      i = str2.hashCode();
    }
    return hashCode5 + i;
  }

  @Override
  public final String toString() {
    return "ScreenInfo(layoutSize=" + this.layoutSize + ", width=" + this.width + ", height=" + this.height + ", density=" + this.density + ", orientation=" + this.orientation + ", screenFormat=" + this.screenFormat + ')';
  }
}
