/*
 * Holds a user's profile and session data as one serializable value: names, ids, grade and score
 * fields, counters, flags, icons, a token and a list of activity ids. Most accessors pass a field
 * through unchanged, but several are named for a property other than the field they touch, and
 * getPlayScore substitutes "0" for a stored score that k1.a flags.
 */
package com.pellatro.Go.adventure.bean;

import com.blankj.utilcode.util.k1;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization writes every field, including the token and the stored password string, and
 * activity_ids must hold a serializable list implementation when it is not null.
 */
public class UserBean implements Serializable {

    private String nickName;
    private String realName;
    private String gradeName;
    private int defaultIsle;
    private String icon;
    private int userId;
    private int gender;
    private int isBindWechat;
    /**
     * crystal, gold, curPower and timeLimit are plain ints with no bounds; when unset they read 0.
     */
    private int crystal;
    private String user_type;
    private String mobile;

    private String token;
    private int isSetOfflineDuan;
    /**
     * Read and written as hx_user_name and hx_user_password through getHx_user_name and
     * setHx_user_password, so the field names and the accessor names differ.
     */
    private String hxUserName;
    private String hxPassWord;
    private int isCompleteInfo;

    private String playScore;
    private int grade;
    private boolean newGrowthAlbum;
    /**
     * Stored by reference from setActivity_ids, and getActivity_ids returns that same list object.
     */
    private List<Integer> activity_ids;
    private String isGrade;
    /**
     * newer and newGrowthAlbum are booleans read with is-prefixed getters, while isGrade,
     * isBindWechat, isCompleteInfo and isSetOfflineDuan are a String and ints read with
     * get-prefixed getters.
     */
    private boolean newer;
    private String gameScore;

    private int timeLimit;
    private String curPowerIcon;
    private int curPower;
    private String birthday;
    private String areaName;
    private String outDuanName;
    private String offlineDuanName;
    private int gold;
    private String wechatNickName;

    public List<Integer> getActivity_ids() {
        return activity_ids;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getCrystal() {
        return crystal;
    }

    public int getCurPower() {
        return curPower;
    }

    public String getCurPowerIcon() {
        return curPowerIcon;
    }

    public int getDefaultIsle() {
        return defaultIsle;
    }

    public String getGameScore() {
        return gameScore;
    }

    public int getGender() {
        return gender;
    }

    public int getGold() {
        return gold;
    }

    public int getGrade() {
        return grade;
    }

    public String getHx_user_name() {
        return hxUserName;
    }

    public String getHx_user_password() {
        return hxPassWord;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * Returns userId under the property name id; setId writes the same field, so both accessors
     * must change together if the field is renamed.
     */
    public int getId() {
        return userId;
    }

    public int getIsBindWechat() {
        return isBindWechat;
    }

    public int getIsCompleteInfo() {
        return isCompleteInfo;
    }

    public String getIsGrade() {
        return isGrade;
    }

    public int getIsSetOfflineDuan() {
        return isSetOfflineDuan;
    }

    /**
     * Returns nickName, not wechatNickName, which has its own accessors.
     */
    public String getName() {
        return nickName;
    }

    public String getOfflineDuanName() {
        return offlineDuanName;
    }

    public String getOutDuanName() {
        return outDuanName;
    }

    /**
     * Returns mobile under the property name phone.
     */
    public String getPhone() {
        return mobile;
    }

    /**
     * Returns gradeName under the property name playGradename; the int grade field is separate and
     * has its own getter.
     */
    public String getPlayGradename() {
        return gradeName;
    }

    /**
     * Returns "0" when k1.a(playScore) is true and the stored string otherwise; setPlayScore
     * stores its argument unchanged, so the substitution happens on every read.
     */
    public String getPlayScore() {
        // The cast selects the CharSequence form of k1.a for the String field.
        if (k1.a((CharSequence) playScore)) {
            return "0";
        } else {
            return playScore;
        }
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public String getToken() {
        return token;
    }

    /**
     * Reads the field user_type, while the accessor pair uses the camel-case name userType.
     */
    public String getUserType() {
        return user_type;
    }

    public String getWechatNickName() {
        return wechatNickName;
    }

    public boolean isNewGrowthAlbum() {
        return newGrowthAlbum;
    }

    public boolean isNewer() {
        return newer;
    }

    public void setActivity_ids(List<Integer> activity_ids) {
        this.activity_ids = activity_ids;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setCrystal(int crystal) {
        this.crystal = crystal;
    }

    public void setCurPower(int curPower) {
        this.curPower = curPower;
    }

    public void setCurPowerIcon(String curPowerIcon) {
        this.curPowerIcon = curPowerIcon;
    }

    public void setDefaultIsle(int defaultIsle) {
        this.defaultIsle = defaultIsle;
    }

    public void setGameScore(String gameScore) {
        this.gameScore = gameScore;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setGold(int gold) {
        this.gold = gold;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setHx_user_name(String hx_user_name) {
        this.hxUserName = hx_user_name;
    }

    public void setHx_user_password(String hx_user_password) {
        this.hxPassWord = hx_user_password;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setId(int userId) {
        this.userId = userId;
    }

    public void setIsBindWechat(int isBindWechat) {
        this.isBindWechat = isBindWechat;
    }

    public void setIsCompleteInfo(int isCompleteInfo) {
        this.isCompleteInfo = isCompleteInfo;
    }

    public void setIsGrade(String isGrade) {
        this.isGrade = isGrade;
    }

    public void setIsSetOfflineDuan(int isSetOfflineDuan) {
        this.isSetOfflineDuan = isSetOfflineDuan;
    }

    public void setName(String nickName) {
        this.nickName = nickName;
    }

    public void setNewGrowthAlbum(boolean newGrowthAlbum) {
        this.newGrowthAlbum = newGrowthAlbum;
    }

    public void setNewer(boolean newer) {
        this.newer = newer;
    }

    public void setOfflineDuanName(String offlineDuanName) {
        this.offlineDuanName = offlineDuanName;
    }

    public void setOutDuanName(String outDuanName) {
        this.outDuanName = outDuanName;
    }

    public void setPhone(String mobile) {
        this.mobile = mobile;
    }

    public void setPlayGradename(String playGradename) {
        this.gradeName = playGradename;
    }

    public void setPlayScore(String playScore) {
        this.playScore = playScore;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserType(String userType) {
        this.user_type = userType;
    }

    public void setWechatNickName(String wechatNickName) {
        this.wechatNickName = wechatNickName;
    }
}
