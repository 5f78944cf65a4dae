/*
 * Value holder for one computed layout grid. The size passed to the constructor fixes the small,
 * medium and large flags. Pixel and dip dimensions, margin and gutter are then filled in by
 * chained setters that return the same instance. ScreenCompat.getGridStyle builds and populates
 * it.
 */
package com.hihonor.support.common.utils.multiscreen

class GridStyle(val size: Int) {
    /**
     * Column counts differ from grid sizes. For example, ScreenCompat maps a grid of 12 to 8
     * columns and a grid of 8 to 6 columns.
     */
    object Column {
        const val SMALL = 4
        const val MEDIUM = 6
        const val LARGE = 8
    }

    object Grid {
        const val SMALL = 4
        const val MEDIUM = 8
        const val LARGE = 12
    }

    /**
     * A size other than 4, 8 or 12 leaves all three flags false.
     */
    val isSmall: Boolean = Grid.SMALL == size
    val isMedium: Boolean = Grid.MEDIUM == size
    val isLarge: Boolean = Grid.LARGE == size

    var width: Int = 0
        private set
    var widthDip: Int = 0
        private set
    var height: Int = 0
        private set
    var heightDip: Int = 0
        private set

    var margin: Int = 0
        private set
    var gutter: Int = 0
        private set

    override fun toString(): String {
        return "{" +
                "size=" + size +
                ", isSmall=" + isSmall +
                ", isMedium=" + isMedium +
                ", isLarge=" + isLarge +
                ", width=" + width +
                ", widthDip=" + widthDip +
                ", height=" + height +
                ", heightDip=" + heightDip +
                ", margin=" + margin +
                ", gutter=" + gutter + '}'
    }

    /**
     * Stores the pixel and dip widths exactly as given; no unit conversion happens here.
     */
    fun setWidth(pixel: Int, dip: Int): GridStyle {
        this.width = pixel
        this.widthDip = dip
        return this
    }

    fun setHeight(pixel: Int, dip: Int): GridStyle {
        this.height = pixel
        this.heightDip = dip
        return this
    }

    fun setMargin(pixel: Int): GridStyle {
        this.margin = pixel
        return this
    }

    fun setGutter(pixel: Int): GridStyle {
        this.gutter = pixel
        return this
    }
}
