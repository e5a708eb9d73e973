/*
 * Holds process-wide string values in static fields, each with a getter and a setter, plus the
 * entered ID and password. A value is null until its setter runs, and it is never reset here. The
 * one exception is getTI, which replaces a null or empty value with "123" and stores that default
 * back into the field. getML is an instance method, so calling it needs an object, even though the
 * value it returns is the single static ML shared by all objects.
 */
package kr.co.wa1004.mobilekwam.Common;

public class CommonDataUser {
    /**
     * Every field is static, so any setter call replaces the value for all code in the process.
     */
    private static String TI;
    private static String TA;
    private static String ML;
    private static String PK;
    private static String AD;
    private static String BC;
    private static String BQ;
    private static String BR;
    private static String BT;
    private static String CC;
    private static String CN;
    private static String CP;
    private static String CT;
    private static String DI;
    private static String EC;
    private static String EN;
    private static String EI;
    private static String GR;
    private static String KI;
    private static String KM;
    private static String KN;
    private static String LI;
    private static String MI;
    private static String PC;
    private static String PH;
    private static String PM;
    private static String PU;
    private static String PY;
    private static String RA;
    private static String RD;
    private static String RM;
    private static String RN;
    private static String TY;
    private static String WN;
    private static String WM;
    private static String ZC;
    private static String WD;
    private static String InputID;
    private static String InputPW;

    // 값이 없으면 기본값 "123"을 사용
    public static String getTI() {
        // Both null and "" count as missing. The default is written into the field, so later reads
        // return "123" without checking again.
        if(TI == null ||TI.length() == 0)
        {
            TI = "123";
        }
        return TI;
    }

    /**
     * Setting null or "" makes the next getTI return "123" again.
     */
    public static void setTI(String TI) {
        CommonDataUser.TI = TI;
    }



    /**
     * Unlike getTI, this getter and the ones after it return null until their setter has run.
     */
    public static String getTA() {
        return TA;
    }
    public static void setTA(String TA) {
        CommonDataUser.TA = TA;
    }

    /**
     * This getter is not static, so it needs an instance, while setML is static. Every instance
     * reads the same shared ML.
     */
    public String getML() {
        return ML;
    }
    public static void setML(String ML) {
        CommonDataUser.ML = ML;
    }
    
    public static String getPK() {
        return PK;
    }

    public static void setPK(String PK) {
        CommonDataUser.PK = PK;
    }
    
    public static String getAD() {
        return AD;
    }

    public static void setAD(String AD) {
        CommonDataUser.AD = AD;
    }
    public static String getBC() {
        return BC;
    }

    public static void setBC(String BC) {
        CommonDataUser.BC = BC;
    }
    public static String getBQ() {
        return BQ;
    }

    public static void setBQ(String BQ) {
        CommonDataUser.BQ = BQ;
    }
    public static String getBT() {
        return BT;
    }

    public static void setBT(String BT) {
        CommonDataUser.BT = BT;
    }
    public static String getBR() {
        return BR;
    }

    public static void setBR(String BR) {
        CommonDataUser.BR = BR;
    }
    public static String getCC() {
        return CC;
    }

    public static void setCC(String CC) {
        CommonDataUser.CC = CC;
    }
    public static String getCN() {
        return CN;
    }

    public static void setCN(String CN) {
        CommonDataUser.CN = CN;
    }
    public static String getCP() {
        return CP;
    }

    public static void setCP(String CP) {
        CommonDataUser.CP = CP;
    }
    public static String getCT() {
        return CT;
    }

    public static void setCT(String CT) {
        CommonDataUser.CT = CT;
    }
    public static String getDI() {
        return DI;
    }

    public static void setDI(String DI) {
        CommonDataUser.DI = DI;
    }
    public static String getEC() {
        return EC;
    }

    public static void setEC(String EC) {
        CommonDataUser.EC = EC;
    }
    /**
     * Setters accept any value, including null, without checking it.
     */
    public static void setEI(String EI) {
        CommonDataUser.EI = EI;
    }

    public static String getEN() {
        return EN;
    }

    public static String getEI() {
        return EI;
    }

    public static void setEN(String EN) {
        CommonDataUser.EN = EN;
    }
    public static String getGR() {
        return GR;
    }

    public static void setGR(String GR) {
        CommonDataUser.GR = GR;
    }
    public static String getKI() {
        return KI;
    }

    public static void setKI(String KI) {
        CommonDataUser.KI = KI;
    }
    public static String getKM() {
        return KM;
    }

    public static void setKM(String KM) {
        CommonDataUser.KM = KM;
    }
    public static String getKN() {
        return KN;
    }

    public static void setKN(String KN) {
        CommonDataUser.KN = KN;
    }
    public static String getLI() {
        return LI;
    }

    public static void setLI(String LI) {
        CommonDataUser.LI = LI;
    }
    public static String getMI() {
        return MI;
    }

    public static void setMI(String MI) {
        CommonDataUser.MI = MI;
    }
    public static String getPC() {
        return PC;
    }

    public static void setPC(String PC) {
        CommonDataUser.PC = PC;
    }
    public static String getPH() {
        return PH;
    }

    public static void setPH(String PH) {
        CommonDataUser.PH = PH;
    }
    public static String getPM() {
        return PM;
    }

    public static void setPM(String PM) {
        CommonDataUser.PM = PM;
    }
    public static String getPU() {
        return PU;
    }

    public static void setPU(String PU) {
        CommonDataUser.PU = PU;
    }
    public static String getPY() {
        return PY;
    }

    public static void setPY(String PY) {
        CommonDataUser.PY = PY;
    }
    public static String getRA() {
        return RA;
    }

    public static void setRA(String RA) {
        CommonDataUser.RA = RA;
    }
    public static String getRD() {
        return RD;
    }

    public static void setRD(String RD) {
        CommonDataUser.RD = RD;
    }
    public static String getRM() {
        return RM;
    }

    public static void setRM(String RM) {
        CommonDataUser.RM = RM;
    }
    public static String getRN() {
        return RN;
    }

    public static void setRN(String RN) {
        CommonDataUser.RN = RN;
    }
    public static String getTY() {
        return TY;
    }

    public static void setTY(String TY) {
        CommonDataUser.TY = TY;
    }
    public static String getWN() {
        return WN;
    }

    public static void setWN(String WN) {
        CommonDataUser.WN = WN;
    }
    public static String getWM() {
        return WM;
    }

    public static void setWM(String WM) {
        CommonDataUser.WM = WM;
    }
    public static String getZC() {
        return ZC;
    }

    public static void setZC(String ZC) {
        CommonDataUser.ZC = ZC;
    }
    public static String getWD() {
        return WD;
    }

    public static void setWD(String WD) {
        CommonDataUser.WD = WD;
    }
    //입력 아이디 정보를 전역변수에 설정
    public static String getInputID() {
        // The value is null until setInputID runs.
        return InputID;
    }

    /**
     * The value stays in the static field until the next call, because nothing here clears it.
     */
    public static void setInputID(String str){
        CommonDataUser.InputID =str;
    }
    //입력 비밀번호 정보를 전역변수에 설정
    public static String getInputPW() {
        return InputPW;
    }

    /**
     * The password is kept as a plain String in a static field until this setter is called again.
     */
    public static void setInputPW(String str){
        CommonDataUser.InputPW =str;
    }
}
