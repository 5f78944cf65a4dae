package app.crypto

import android.text.TextUtils

/**
 * Swaps fixed 11-char quarters; e.g. quarters A,B,C,D of
 * "AAAAAAAAAAABBBBBBBBBBBCCCCCCCCCCCDDDDDDDDDDD" become C,B,D,A.
 */
object SegmentReorderer {
    
    /**
     * 按指定顺序重新排列44位字符串的四段
     * 原始顺序: [第一段]-[第二段]-[第三段]-[第四段]，每段11位
     * 目标顺序: [第三段]-[第二段]-[第四段]-[第一段]
     * 
     * @param hexString 44位字符串
     * @return 排列后的44位字符串，格式为: 第三段 + 第二段 + 第四段 + 第一段；输入为空或长度不是44时返回空字符串
     */
    fun reorder(hexString: String): String {
        // Bad input yields an empty string instead of an exception.
        if (TextUtils.isEmpty(hexString) || hexString.length != 44) {
            return ""
        }
        
        val part1 = hexString.substring(0, 11)      // 前11位
        val part2 = hexString.substring(11, 22)     // 第二段11位
        val part3 = hexString.substring(22, 33)     // 第三段11位
        val part4 = hexString.substring(33, 44)     // 最后11位
        
        // 按指定顺序重新排列: 第三段 + 第二段 + 第四段 + 第一段
        return part3 + part2 + part4 + part1
    }
    
}
