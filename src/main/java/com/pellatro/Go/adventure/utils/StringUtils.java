/*
 * Input checks for names and passwords, plus a pay-type label lookup. checkName rejects any
 * character from a fixed punctuation-and-whitespace set or anything containsEmoji flags. checkPWD
 * needs at least two of digits, letters and listed symbols and a length of 6 to 20, showing a
 * toast on failure. containsEmoji decodes surrogate pairs against one range and passes single
 * chars to isEmojiCharacter.
 */
package com.pellatro.Go.adventure.utils;

import com.blankj.utilcode.util.ToastUtils;

public class StringUtils {

    private static String regex = "/^(?![0-9]+$)(?![a-z]+$)(?![A-Z]+$)(?!([^(0-9a-zA-Z)]|[()])+$)([^(0-9a-zA-Z)]|[()]|[a-z]|[A-Z]|[0-9]){6,20}$/";

    public static boolean checkName(String name){
        int count = 0;
        // The set includes space and newline, so a name containing a space fails, while an empty
        // name passes.
        count += name.matches(".*[ \n~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*") ? 1 : 0;        //特殊字符

        if(containsEmoji(name)) {//表情
            count += 1;
        }
        if (count > 0) {
            return false;
        }
        return true;
    }

    /**
     * 数字、字母、特殊符号中至少两种组合，6-20位
     *
     * @param password
     * @return
     */
    public static boolean checkPWD(String password) {
        boolean isDigit = false;//定义一个boolean值，用来表示是否包含数字//
        boolean haslLetter = false;//定义一个boolean值，用来表示是否包含字母//

        boolean isSpecial = false;

        int count = 0;
        isDigit = password.matches(".*\\d+.*");
        haslLetter = password.matches(".*[a-zA-Z]+.*");
        isSpecial = password.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*");        //特殊字符

        count = (isDigit ? 1 : 0) + (haslLetter ? 1 : 0) + (isSpecial ? 1 : 0);

        // Composition is checked before length, so a short single-type password gets the
        // composition toast. Characters outside the three classes, such as spaces, count toward
        // length but not toward type.
        if (count < 2) {
            ToastUtils.d("密码必须是数字、字母或特殊符号组合");
            return false;
        }
        if(password.length() < 6 || password.length() > 20){
            ToastUtils.d("请输入6-20位密码哦~");
            return false;
        }
        return true;
    }

    /**
     * 检测是否有emoji表情
     *
     * @param source
     * @return
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (codePoint >= 0xD800 && codePoint <= 0xDBFF) {
                //代理对，与下一个字符组合成完整码点
                if (source.length() > 1 && i < source.length() - 1) {
                    // This is standard UTF-16 decoding. For example, high 0xD83D with low 0xDE00
                    // gives 0x3D * 0x400 + 0x200 + 0x10000 = 0x1F600, which lies inside the range.
                    int Character1 = (codePoint - 0xD800) * 0x400 + (source.charAt(i + 1) - 0xDC00) + 0x10000;
                    if (Character1 >= 0x1D000 && Character1 <= 0x1F77F){
                        return true;
                    }
                }
            } else {
                if (isEmojiCharacter(codePoint)) {
                    //确认有表情字符
                    return true;
                } else if (source.length() > 1 && i < source.length() - 1)  {
                    // Any char followed by 0x20E3 counts, whatever the char itself is; a high
                    // surrogate in the last position is never tested.
                    if(source.charAt(i + 1) == 0x20e3) {//键盘中的数字
                        return true;
                    }
                }
            }
        }
        return false;
    }
    private static boolean isEmojiCharacter(char codePoint) {
        // 0x263B is the only value excluded from the 0x2100 to 0x27FF block.
        if (codePoint >= 0x2100 && codePoint <= 0x27FF && codePoint != 0x263b){
            return true;
        }else if (codePoint >= 0x2B05 && codePoint <= 0x2b07){//方向箭头
            return true;
        }
       else if (codePoint >= 0x2934 && codePoint <= 0x2935){
            return true;
        }
        else if (codePoint >= 0x3297 && codePoint <= 0x3299){
            return true;
        }
        else if(codePoint == 0xa9 || codePoint == 0xae || codePoint == 0x303d || codePoint == 0x3030
                || codePoint == 0x2b55 || codePoint == 0x2b1c || codePoint == 0x2b1b
                || codePoint == 0x2b50 || codePoint == 0x231a ){
            return true;
        }
        return false;
    }

    /**
     * Returns true when there is at least one digit and no letter or listed symbol. Other
     * characters are allowed, so "1 2" returns true and an empty string returns false.
     */
    public static boolean isOnlyNumber(String str){
        boolean isDigit = str.matches(".*\\d+.*");
        boolean haslLetter = str.matches(".*[a-zA-Z]+.*");
        boolean isSpecial = str.matches(".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*");        //特殊字符
        if(isDigit && !haslLetter && !isSpecial){
            return true;
        }
        return false;
    }

    /**
     * Several pay_type codes share one label, and unlisted codes, including 0, return an empty
     * string.
     */
    public static String getPayTypeString(int pay_type){
        switch (pay_type){
            case 1:
            case 2:
            case 5:
            case 6:
            case 7:
                return "微信";
            case 3:
            case 4:
            case 8:
            case 9:
                return "支付宝";
            case 13:
                return "数字人民币";
            default:
                return "";
        }
    }
}
