package jp.co.dalvolor.sdk.protocol.openapi.commonenum;

/**
 * The Class PanelLanguage.
 */
public class PanelLanguage {
	
	/** PANEL_LANGUAGE_ID_JA. */
	public static final int PANEL_LANGUAGE_ID_JA = 0x00;
	
	/** PANEL_LANGUAGE_ID_EN. */
	public static final int PANEL_LANGUAGE_ID_EN = 0x01;
	
	/** PANEL_LANGUAGE_ID_DE. */
	public static final int PANEL_LANGUAGE_ID_DE = 0x02;
	
	/** PANEL_LANGUAGE_ID_FR. */
	public static final int PANEL_LANGUAGE_ID_FR = 0x03;
	
	/** PANEL_LANGUAGE_ID_IT. */
	public static final int PANEL_LANGUAGE_ID_IT = 0x04;
	
	/** PANEL_LANGUAGE_ID_NL. */
	public static final int PANEL_LANGUAGE_ID_NL = 0x05;
	
	/** PANEL_LANGUAGE_ID_ES. */
	public static final int PANEL_LANGUAGE_ID_ES = 0x06;
	
	/** PANEL_LANGUAGE_ID_DA. */
	public static final int PANEL_LANGUAGE_ID_DA = 0x07;
	
	/** PANEL_LANGUAGE_ID_CS. */
	public static final int PANEL_LANGUAGE_ID_CS = 0x08;
	
	/** PANEL_LANGUAGE_ID_PT. */
	public static final int PANEL_LANGUAGE_ID_PT = 0x09;
	
	/** PANEL_LANGUAGE_ID_SV. */
	public static final int PANEL_LANGUAGE_ID_SV = 0x0A;
	
	/** PANEL_LANGUAGE_ID_NO. */
	public static final int PANEL_LANGUAGE_ID_NO = 0x0B;
	
	/** PANEL_LANGUAGE_ID_FI. */
	public static final int PANEL_LANGUAGE_ID_FI = 0x0C;
	
	/** PANEL_LANGUAGE_ID_HU. */
	public static final int PANEL_LANGUAGE_ID_HU = 0x0D;
	
	/** PANEL_LANGUAGE_ID_EL. */
	public static final int PANEL_LANGUAGE_ID_EL = 0x0E;
	
	/** PANEL_LANGUAGE_ID_TR. */
	public static final int PANEL_LANGUAGE_ID_TR = 0x0F;
	
	/** PANEL_LANGUAGE_ID_ZH_TW. */
	public static final int PANEL_LANGUAGE_ID_ZH_TW = 0x10;
	
	/** PANEL_LANGUAGE_ID_ZH_CN. */
	public static final int PANEL_LANGUAGE_ID_ZH_CN = 0x11;
	
	/** PANEL_LANGUAGE_ID_KO. */
	public static final int PANEL_LANGUAGE_ID_KO = 0x12;
	
	/** PANEL_LANGUAGE_ID_RU. */
	public static final int PANEL_LANGUAGE_ID_RU = 0x13;
	
	/** PANEL_LANGUAGE_ID_HR. */
	public static final int PANEL_LANGUAGE_ID_HR = 0x14;
    
	/** PANEL_LANGUAGE_ID_UK. */
	public static final int PANEL_LANGUAGE_ID_UK = 0x15;
	
	/** PANEL_LANGUAGE_ID_RO. */
	public static final int PANEL_LANGUAGE_ID_RO = 0x16;
	
	/** PANEL_LANGUAGE_ID_SL. */
	public static final int PANEL_LANGUAGE_ID_SL = 0x17;
	
	/** PANEL_LANGUAGE_ID_AR. */
	public static final int PANEL_LANGUAGE_ID_AR = 0x18;
	
	/** PANEL_LANGUAGE_ID_TH. */
	public static final int PANEL_LANGUAGE_ID_TH = 0x19;
	
	/** PANEL_LANGUAGE_ID_MS. */
	public static final int PANEL_LANGUAGE_ID_MS = 0x1A;
	
	/** PANEL_LANGUAGE_ID_PL. */
	public static final int PANEL_LANGUAGE_ID_PL = 0x1B;
	
	/** PANEL_LANGUAGE_ID_AA. */
	public static final int PANEL_LANGUAGE_ID_AA = 0x1C;
	
	/** PANEL_LANGUAGE_ID_AB. */
	public static final int PANEL_LANGUAGE_ID_AB = 0x1D;
	
	/** PANEL_LANGUAGE_ID_AF. */
	public static final int PANEL_LANGUAGE_ID_AF = 0x1E;
	
	/** PANEL_LANGUAGE_ID_AM. */
	public static final int PANEL_LANGUAGE_ID_AM = 0x1F;
	
	/** PANEL_LANGUAGE_ID_AS. */
	public static final int PANEL_LANGUAGE_ID_AS = 0x20;
	
	/** PANEL_LANGUAGE_ID_AY. */
	public static final int PANEL_LANGUAGE_ID_AY = 0x21;
	
	/** PANEL_LANGUAGE_ID_AZ. */
	public static final int PANEL_LANGUAGE_ID_AZ = 0x22;
	
	/** PANEL_LANGUAGE_ID_BA. */
	public static final int PANEL_LANGUAGE_ID_BA = 0x23;
	
	/** PANEL_LANGUAGE_ID_BE. */
	public static final int PANEL_LANGUAGE_ID_BE = 0x24;
	
	/** PANEL_LANGUAGE_ID_BG. */
	public static final int PANEL_LANGUAGE_ID_BG = 0x25;
	
	/** PANEL_LANGUAGE_ID_BH. */
	public static final int PANEL_LANGUAGE_ID_BH = 0x26;
	
	/** PANEL_LANGUAGE_ID_BI. */
	public static final int PANEL_LANGUAGE_ID_BI = 0x27;
	
	/** PANEL_LANGUAGE_ID_BN. */
	public static final int PANEL_LANGUAGE_ID_BN = 0x28;
	
	/** PANEL_LANGUAGE_ID_BO. */
	public static final int PANEL_LANGUAGE_ID_BO = 0x29;
	
	/** PANEL_LANGUAGE_ID_BR. */
	public static final int PANEL_LANGUAGE_ID_BR = 0x2A;
	
	/** PANEL_LANGUAGE_ID_CA. */
	public static final int PANEL_LANGUAGE_ID_CA = 0x2B;
	
	/** PANEL_LANGUAGE_ID_CO. */
	public static final int PANEL_LANGUAGE_ID_CO = 0x2C;
	
	/** PANEL_LANGUAGE_ID_CY. */
	public static final int PANEL_LANGUAGE_ID_CY = 0x2D;
	
	/** PANEL_LANGUAGE_ID_DZ. */
	public static final int PANEL_LANGUAGE_ID_DZ = 0x2E;
	
	/** PANEL_LANGUAGE_ID_EO. */
	public static final int PANEL_LANGUAGE_ID_EO = 0x2F;
	
	/** PANEL_LANGUAGE_ID_ET. */
	public static final int PANEL_LANGUAGE_ID_ET = 0x30;
	
	/** PANEL_LANGUAGE_ID_EU. */
	public static final int PANEL_LANGUAGE_ID_EU = 0x31;
	
	/** PANEL_LANGUAGE_ID_FA. */
	public static final int PANEL_LANGUAGE_ID_FA = 0x32;
	
	/** PANEL_LANGUAGE_ID_FJ. */
	public static final int PANEL_LANGUAGE_ID_FJ = 0x33;
	
	/** PANEL_LANGUAGE_ID_FO. */
	public static final int PANEL_LANGUAGE_ID_FO = 0x34;
	
	/** PANEL_LANGUAGE_ID_FY. */
	public static final int PANEL_LANGUAGE_ID_FY = 0x35;
	
	/** PANEL_LANGUAGE_ID_GA. */
	public static final int PANEL_LANGUAGE_ID_GA = 0x36;
	
	/** PANEL_LANGUAGE_ID_GD. */
	public static final int PANEL_LANGUAGE_ID_GD = 0x37;
	
	/** PANEL_LANGUAGE_ID_GL. */
	public static final int PANEL_LANGUAGE_ID_GL = 0x38;
	
	/** PANEL_LANGUAGE_ID_GN. */
	public static final int PANEL_LANGUAGE_ID_GN = 0x39;
	
	/** PANEL_LANGUAGE_ID_GU. */
	public static final int PANEL_LANGUAGE_ID_GU = 0x3A;
	
	/** PANEL_LANGUAGE_ID_HA. */
	public static final int PANEL_LANGUAGE_ID_HA = 0x3B;
	
	/** PANEL_LANGUAGE_ID_HE. */
	public static final int PANEL_LANGUAGE_ID_HE = 0x3C;
	
	/** PANEL_LANGUAGE_ID_HI. */
	public static final int PANEL_LANGUAGE_ID_HI = 0x3D;
	
	/** PANEL_LANGUAGE_ID_HY. */
	public static final int PANEL_LANGUAGE_ID_HY = 0x3E;
	
	/** PANEL_LANGUAGE_ID_IA. */
	public static final int PANEL_LANGUAGE_ID_IA = 0x3F;
	
	/** PANEL_LANGUAGE_ID_ID. */
	public static final int PANEL_LANGUAGE_ID_ID = 0x40;
	
	/** PANEL_LANGUAGE_ID_IE. */
	public static final int PANEL_LANGUAGE_ID_IE = 0x41;
	
	/** PANEL_LANGUAGE_ID_IK. */
	public static final int PANEL_LANGUAGE_ID_IK = 0x42;
	
	/** PANEL_LANGUAGE_ID_IS. */
	public static final int PANEL_LANGUAGE_ID_IS = 0x43;
	
	/** PANEL_LANGUAGE_ID_IU. */
	public static final int PANEL_LANGUAGE_ID_IU = 0x44;
	
	/** PANEL_LANGUAGE_ID_JW. */
	public static final int PANEL_LANGUAGE_ID_JW = 0x45;
	
	/** PANEL_LANGUAGE_ID_KA. */
	public static final int PANEL_LANGUAGE_ID_KA = 0x46;
	
	/** PANEL_LANGUAGE_ID_KK. */
	public static final int PANEL_LANGUAGE_ID_KK = 0x47;
	
	/** PANEL_LANGUAGE_ID_KL. */
	public static final int PANEL_LANGUAGE_ID_KL = 0x48;
	
	/** PANEL_LANGUAGE_ID_KM. */
	public static final int PANEL_LANGUAGE_ID_KM = 0x49;
	
	/** PANEL_LANGUAGE_ID_KN. */
	public static final int PANEL_LANGUAGE_ID_KN = 0x4A;
	
	/** PANEL_LANGUAGE_ID_KS. */
	public static final int PANEL_LANGUAGE_ID_KS = 0x4B;
	
	/** PANEL_LANGUAGE_ID_KU. */
	public static final int PANEL_LANGUAGE_ID_KU = 0x4C;
	
	/** PANEL_LANGUAGE_ID_KY. */
	public static final int PANEL_LANGUAGE_ID_KY = 0x4D;
	
	/** PANEL_LANGUAGE_ID_LA. */
	public static final int PANEL_LANGUAGE_ID_LA = 0x4E;
	
	/** PANEL_LANGUAGE_ID_LN. */
	public static final int PANEL_LANGUAGE_ID_LN = 0x4F;
	
	/** PANEL_LANGUAGE_ID_LO. */
	public static final int PANEL_LANGUAGE_ID_LO = 0x50;
	
	/** PANEL_LANGUAGE_ID_LT. */
	public static final int PANEL_LANGUAGE_ID_LT = 0x51;
	
	/** PANEL_LANGUAGE_ID_LV. */
	public static final int PANEL_LANGUAGE_ID_LV = 0x52;
	
	/** PANEL_LANGUAGE_ID_MG. */
	public static final int PANEL_LANGUAGE_ID_MG = 0x53;
	
	/** PANEL_LANGUAGE_ID_MI. */
	public static final int PANEL_LANGUAGE_ID_MI = 0x54;
	
	/** PANEL_LANGUAGE_ID_MK. */
	public static final int PANEL_LANGUAGE_ID_MK = 0x55;
	
	/** PANEL_LANGUAGE_ID_ML. */
	public static final int PANEL_LANGUAGE_ID_ML = 0x56;
	
	/** PANEL_LANGUAGE_ID_MN. */
	public static final int PANEL_LANGUAGE_ID_MN = 0x57;
	
	/** PANEL_LANGUAGE_ID_MO. */
	public static final int PANEL_LANGUAGE_ID_MO = 0x58;
	
	/** PANEL_LANGUAGE_ID_MR. */
	public static final int PANEL_LANGUAGE_ID_MR = 0x59;
	
	/** PANEL_LANGUAGE_ID_MT. */
	public static final int PANEL_LANGUAGE_ID_MT = 0x5A;
	
	/** PANEL_LANGUAGE_ID_MY. */
	public static final int PANEL_LANGUAGE_ID_MY = 0x5B;
	
	/** PANEL_LANGUAGE_ID_NA. */
	public static final int PANEL_LANGUAGE_ID_NA = 0x5C;
	
	/** PANEL_LANGUAGE_ID_NE. */
	public static final int PANEL_LANGUAGE_ID_NE = 0x5D;
	
	/** PANEL_LANGUAGE_ID_OC. */
	public static final int PANEL_LANGUAGE_ID_OC = 0x5E;
	
	/** PANEL_LANGUAGE_ID_OM. */
	public static final int PANEL_LANGUAGE_ID_OM = 0x5F;
	
	/** PANEL_LANGUAGE_ID_OR. */
	public static final int PANEL_LANGUAGE_ID_OR = 0x60;
	
	/** PANEL_LANGUAGE_ID_PA. */
	public static final int PANEL_LANGUAGE_ID_PA = 0x61;
	
	/** PANEL_LANGUAGE_ID_PS. */
	public static final int PANEL_LANGUAGE_ID_PS = 0x62;
	
	/** PANEL_LANGUAGE_ID_QU. */
	public static final int PANEL_LANGUAGE_ID_QU = 0x63;
	
	/** PANEL_LANGUAGE_ID_RM. */
	public static final int PANEL_LANGUAGE_ID_RM = 0x64;
	
	/** PANEL_LANGUAGE_ID_RN. */
	public static final int PANEL_LANGUAGE_ID_RN = 0x65;
	
	/** PANEL_LANGUAGE_ID_RW. */
	public static final int PANEL_LANGUAGE_ID_RW = 0x66;
	
	/** PANEL_LANGUAGE_ID_SA. */
	public static final int PANEL_LANGUAGE_ID_SA = 0x67;
	
	/** PANEL_LANGUAGE_ID_SD. */
	public static final int PANEL_LANGUAGE_ID_SD = 0x68;
	
	/** PANEL_LANGUAGE_ID_SG. */
	public static final int PANEL_LANGUAGE_ID_SG = 0x69;
	
	/** PANEL_LANGUAGE_ID_SH. */
	public static final int PANEL_LANGUAGE_ID_SH = 0x6A;
	
	/** PANEL_LANGUAGE_ID_SI. */
	public static final int PANEL_LANGUAGE_ID_SI = 0x6B;
	
	/** PANEL_LANGUAGE_ID_SK. */
	public static final int PANEL_LANGUAGE_ID_SK = 0x6C;
	
	/** PANEL_LANGUAGE_ID_SM. */
	public static final int PANEL_LANGUAGE_ID_SM = 0x6D;
	
	/** PANEL_LANGUAGE_ID_SN. */
	public static final int PANEL_LANGUAGE_ID_SN = 0x6E;
	
	/** PANEL_LANGUAGE_ID_SO. */
	public static final int PANEL_LANGUAGE_ID_SO = 0x6F;
	
	/** PANEL_LANGUAGE_ID_SQ. */
	public static final int PANEL_LANGUAGE_ID_SQ = 0x70;
	
	/** PANEL_LANGUAGE_ID_SR. */
	public static final int PANEL_LANGUAGE_ID_SR = 0x71;
	
	/** PANEL_LANGUAGE_ID_SS. */
	public static final int PANEL_LANGUAGE_ID_SS = 0x72;
	
	/** PANEL_LANGUAGE_ID_ST. */
	public static final int PANEL_LANGUAGE_ID_ST = 0x73;
	
	/** PANEL_LANGUAGE_ID_SU. */
	public static final int PANEL_LANGUAGE_ID_SU = 0x74;
	
	/** PANEL_LANGUAGE_ID_SW. */
	public static final int PANEL_LANGUAGE_ID_SW = 0x75;
	
	/** PANEL_LANGUAGE_ID_TA. */
	public static final int PANEL_LANGUAGE_ID_TA = 0x76;
	
	/** PANEL_LANGUAGE_ID_TE. */
	public static final int PANEL_LANGUAGE_ID_TE = 0x77;
	
	/** PANEL_LANGUAGE_ID_TG. */
	public static final int PANEL_LANGUAGE_ID_TG = 0x78;
	
	/** PANEL_LANGUAGE_ID_TI. */
	public static final int PANEL_LANGUAGE_ID_TI = 0x79;
	
	/** PANEL_LANGUAGE_ID_TK. */
	public static final int PANEL_LANGUAGE_ID_TK = 0x7A;
	
	/** PANEL_LANGUAGE_ID_TL. */
	public static final int PANEL_LANGUAGE_ID_TL = 0x7B;
	
	/** PANEL_LANGUAGE_ID_TN. */
	public static final int PANEL_LANGUAGE_ID_TN = 0x7C;
	
	/** PANEL_LANGUAGE_ID_TO. */
	public static final int PANEL_LANGUAGE_ID_TO = 0x7D;
	
	/** PANEL_LANGUAGE_ID_TS. */
	public static final int PANEL_LANGUAGE_ID_TS = 0x7E;
	
	/** PANEL_LANGUAGE_ID_TT. */
	public static final int PANEL_LANGUAGE_ID_TT = 0x7F;
	
	/** PANEL_LANGUAGE_ID_TW. */
	public static final int PANEL_LANGUAGE_ID_TW = 0x80;
	
	/** PANEL_LANGUAGE_ID_UG. */
	public static final int PANEL_LANGUAGE_ID_UG = 0x81;
	
	/** PANEL_LANGUAGE_ID_UR. */
	public static final int PANEL_LANGUAGE_ID_UR = 0x82;
	
	/** PANEL_LANGUAGE_ID_UZ. */
	public static final int PANEL_LANGUAGE_ID_UZ = 0x83;
	
	/** PANEL_LANGUAGE_ID_VI. */
	public static final int PANEL_LANGUAGE_ID_VI = 0x84;
	
	/** PANEL_LANGUAGE_ID_VO. */
	public static final int PANEL_LANGUAGE_ID_VO = 0x85;
	
	/** PANEL_LANGUAGE_ID_WO. */
	public static final int PANEL_LANGUAGE_ID_WO = 0x86;
	
	/** PANEL_LANGUAGE_ID_XH. */
	public static final int PANEL_LANGUAGE_ID_XH = 0x87;
	
	/** PANEL_LANGUAGE_ID_YI. */
	public static final int PANEL_LANGUAGE_ID_YI = 0x88;
	
	/** PANEL_LANGUAGE_ID_YO. */
	public static final int PANEL_LANGUAGE_ID_YO = 0x89;
	
	/** PANEL_LANGUAGE_ID_ZA. */
	public static final int PANEL_LANGUAGE_ID_ZA = 0x8A;
	
	/** PANEL_LANGUAGE_ID_ZU. */
	public static final int PANEL_LANGUAGE_ID_ZU = 0x8B;
	
	/** PANEL_LANGUAGE_ID_OTHER. */
	public static final int PANEL_LANGUAGE_ID_OTHER = 0x8C;
	
	/** PANEL_LANGUAGE_JA. */
	public static final String PANEL_LANGUAGE_JA	= "Ja";
	
	/** PANEL_LANGUAGE_EN. */
	public static final String PANEL_LANGUAGE_EN	= "En";
	
	/** PANEL_LANGUAGE_DE. */
	public static final String PANEL_LANGUAGE_DE	= "De";
	
	/** PANEL_LANGUAGE_FR. */
	public static final String PANEL_LANGUAGE_FR	= "Fr";
	
	/** PANEL_LANGUAGE_IT. */
	public static final String PANEL_LANGUAGE_IT	= "It";
	
	/** PANEL_LANGUAGE_NL. */
	public static final String PANEL_LANGUAGE_NL	= "Nl";
	
	/** PANEL_LANGUAGE_ES. */
	public static final String PANEL_LANGUAGE_ES	= "Es";
	
	/** PANEL_LANGUAGE_DA. */
	public static final String PANEL_LANGUAGE_DA	= "Da";
	
	/** PANEL_LANGUAGE_CS. */
	public static final String PANEL_LANGUAGE_CS	= "Cs";
	
	/** PANEL_LANGUAGE_PT. */
	public static final String PANEL_LANGUAGE_PT	= "Pt";
	
	/** PANEL_LANGUAGE_SV. */
	public static final String PANEL_LANGUAGE_SV	= "Sv";
	
	/** PANEL_LANGUAGE_NO. */
	public static final String PANEL_LANGUAGE_NO	= "No";
	
	/** PANEL_LANGUAGE_FI. */
	public static final String PANEL_LANGUAGE_FI	= "Fi";
	
	/** PANEL_LANGUAGE_HU. */
	public static final String PANEL_LANGUAGE_HU	= "Hu";
	
	/** PANEL_LANGUAGE_EL. */
	public static final String PANEL_LANGUAGE_EL	= "El";
	
	/** PANEL_LANGUAGE_TR. */
	public static final String PANEL_LANGUAGE_TR	= "Tr";
	
	/** PANEL_LANGUAGE_ZH_TW. */
	public static final String PANEL_LANGUAGE_ZH_TW	= "Zh_Tw";
	
	/** PANEL_LANGUAGE_ZH_CN. */
	public static final String PANEL_LANGUAGE_ZH_CN	= "Zh_Cn";
	
	/** PANEL_LANGUAGE_KO. */
	public static final String PANEL_LANGUAGE_KO	= "Ko";
	
	/** PANEL_LANGUAGE_RU. */
	public static final String PANEL_LANGUAGE_RU	= "Ru";
	
	/** PANEL_LANGUAGE_HR. */
	public static final String PANEL_LANGUAGE_HR	= "Hr";
	
	/** PANEL_LANGUAGE_UK. */
	public static final String PANEL_LANGUAGE_UK	= "Uk";
	
	/** PANEL_LANGUAGE_RO. */
	public static final String PANEL_LANGUAGE_RO	= "Ro";
	
	/** PANEL_LANGUAGE_SL. */
	public static final String PANEL_LANGUAGE_SL	= "Sl";
	
	/** PANEL_LANGUAGE_AR. */
	public static final String PANEL_LANGUAGE_AR	= "Ar";
	
	/** PANEL_LANGUAGE_TH. */
	public static final String PANEL_LANGUAGE_TH	= "Th";
	
	/** PANEL_LANGUAGE_MS. */
	public static final String PANEL_LANGUAGE_MS	= "Ms";
	
	/** PANEL_LANGUAGE_PL. */
	public static final String PANEL_LANGUAGE_PL	= "Pl";
	
	/** PANEL_LANGUAGE_AA. */
	public static final String PANEL_LANGUAGE_AA	= "aa";
	
	/** PANEL_LANGUAGE_AB. */
	public static final String PANEL_LANGUAGE_AB	= "ab";
	
	/** PANEL_LANGUAGE_AF. */
	public static final String PANEL_LANGUAGE_AF	= "af";
	
	/** PANEL_LANGUAGE_AM. */
	public static final String PANEL_LANGUAGE_AM	= "am";
	
	/** PANEL_LANGUAGE_AS. */
	public static final String PANEL_LANGUAGE_AS	= "as";
	
	/** PANEL_LANGUAGE_AY. */
	public static final String PANEL_LANGUAGE_AY	= "ay";
	
	/** PANEL_LANGUAGE_AZ. */
	public static final String PANEL_LANGUAGE_AZ	= "az";
	
	/** PANEL_LANGUAGE_BA. */
	public static final String PANEL_LANGUAGE_BA	= "ba";
	
	/** PANEL_LANGUAGE_BE. */
	public static final String PANEL_LANGUAGE_BE	= "be";
	
	/** PANEL_LANGUAGE_BG. */
	public static final String PANEL_LANGUAGE_BG	= "bg";
	
	/** PANEL_LANGUAGE_BH. */
	public static final String PANEL_LANGUAGE_BH	= "bh";
	
	/** PANEL_LANGUAGE_BI. */
	public static final String PANEL_LANGUAGE_BI	= "bi";
	
	/** PANEL_LANGUAGE_BN. */
	public static final String PANEL_LANGUAGE_BN	= "bn";
	
	/** PANEL_LANGUAGE_BO. */
	public static final String PANEL_LANGUAGE_BO	= "bo";
	
	/** PANEL_LANGUAGE_BR. */
	public static final String PANEL_LANGUAGE_BR	= "br";
	
	/** PANEL_LANGUAGE_CA. */
	public static final String PANEL_LANGUAGE_CA	= "ca";
	
	/** PANEL_LANGUAGE_CO. */
	public static final String PANEL_LANGUAGE_CO	= "co";
	
	/** PANEL_LANGUAGE_CY. */
	public static final String PANEL_LANGUAGE_CY	= "cy";
	
	/** PANEL_LANGUAGE_DZ. */
	public static final String PANEL_LANGUAGE_DZ	= "dz";
	
	/** PANEL_LANGUAGE_EO. */
	public static final String PANEL_LANGUAGE_EO	= "eo";
	
	/** PANEL_LANGUAGE_ET. */
	public static final String PANEL_LANGUAGE_ET	= "et";
	
	/** PANEL_LANGUAGE_EU. */
	public static final String PANEL_LANGUAGE_EU	= "eu";
	
	/** PANEL_LANGUAGE_FA. */
	public static final String PANEL_LANGUAGE_FA	= "fa";
	
	/** PANEL_LANGUAGE_FJ. */
	public static final String PANEL_LANGUAGE_FJ	= "fj";
	
	/** PANEL_LANGUAGE_FO. */
	public static final String PANEL_LANGUAGE_FO	= "fo";
	
	/** PANEL_LANGUAGE_FY. */
	public static final String PANEL_LANGUAGE_FY	= "fy";
	
	/** PANEL_LANGUAGE_GA. */
	public static final String PANEL_LANGUAGE_GA	= "ga";
	
	/** PANEL_LANGUAGE_GD. */
	public static final String PANEL_LANGUAGE_GD	= "gd";
	
	/** PANEL_LANGUAGE_GL. */
	public static final String PANEL_LANGUAGE_GL	= "gl";
	
	/** PANEL_LANGUAGE_GN. */
	public static final String PANEL_LANGUAGE_GN	= "gn";
	
	/** PANEL_LANGUAGE_GU. */
	public static final String PANEL_LANGUAGE_GU	= "gu";
	
	/** PANEL_LANGUAGE_HA. */
	public static final String PANEL_LANGUAGE_HA	= "ha";
	
	/** PANEL_LANGUAGE_HE. */
	public static final String PANEL_LANGUAGE_HE	= "he";
	
	/** PANEL_LANGUAGE_HI. */
	public static final String PANEL_LANGUAGE_HI	= "hi";
	
	/** PANEL_LANGUAGE_HY. */
	public static final String PANEL_LANGUAGE_HY	= "hy";
	
	/** PANEL_LANGUAGE_IA. */
	public static final String PANEL_LANGUAGE_IA	= "ia";
	
	/** PANEL_LANGUAGE_ID. */
	public static final String PANEL_LANGUAGE_ID	= "id";
	
	/** PANEL_LANGUAGE_IE. */
	public static final String PANEL_LANGUAGE_IE	= "ie";
	
	/** PANEL_LANGUAGE_IK. */
	public static final String PANEL_LANGUAGE_IK	= "ik";
	
	/** PANEL_LANGUAGE_IS. */
	public static final String PANEL_LANGUAGE_IS	= "is";
	
	/** PANEL_LANGUAGE_IU. */
	public static final String PANEL_LANGUAGE_IU	= "iu";
	
	/** PANEL_LANGUAGE_JW. */
	public static final String PANEL_LANGUAGE_JW	= "jw";
	
	/** PANEL_LANGUAGE_KA. */
	public static final String PANEL_LANGUAGE_KA	= "ka";
	
	/** PANEL_LANGUAGE_KK. */
	public static final String PANEL_LANGUAGE_KK	= "kk";
	
	/** PANEL_LANGUAGE_KL. */
	public static final String PANEL_LANGUAGE_KL	= "kl";
	
	/** PANEL_LANGUAGE_KM. */
	public static final String PANEL_LANGUAGE_KM	= "km";
	
	/** PANEL_LANGUAGE_KN. */
	public static final String PANEL_LANGUAGE_KN	= "kn";
	
	/** PANEL_LANGUAGE_KS. */
	public static final String PANEL_LANGUAGE_KS	= "ks";
	
	/** PANEL_LANGUAGE_KU. */
	public static final String PANEL_LANGUAGE_KU	= "ku";
	
	/** PANEL_LANGUAGE_KY. */
	public static final String PANEL_LANGUAGE_KY	= "ky";
	
	/** PANEL_LANGUAGE_LA. */
	public static final String PANEL_LANGUAGE_LA	= "la";
	
	/** PANEL_LANGUAGE_LN. */
	public static final String PANEL_LANGUAGE_LN	= "ln";
	
	/** PANEL_LANGUAGE_LO. */
	public static final String PANEL_LANGUAGE_LO	= "lo";
	
	/** PANEL_LANGUAGE_LT. */
	public static final String PANEL_LANGUAGE_LT	= "lt";
	
	/** PANEL_LANGUAGE_LV. */
	public static final String PANEL_LANGUAGE_LV	= "lv";
	
	/** PANEL_LANGUAGE_MG. */
	public static final String PANEL_LANGUAGE_MG	= "mg";
	
	/** PANEL_LANGUAGE_MI. */
	public static final String PANEL_LANGUAGE_MI	= "mi";
	
	/** PANEL_LANGUAGE_MK. */
	public static final String PANEL_LANGUAGE_MK	= "mk";
	
	/** PANEL_LANGUAGE_ML. */
	public static final String PANEL_LANGUAGE_ML	= "ml";
	
	/** PANEL_LANGUAGE_MN. */
	public static final String PANEL_LANGUAGE_MN	= "mn";
	
	/** PANEL_LANGUAGE_MO. */
	public static final String PANEL_LANGUAGE_MO	= "mo";
	
	/** PANEL_LANGUAGE_MR. */
	public static final String PANEL_LANGUAGE_MR	= "mr";
	
	/** PANEL_LANGUAGE_MT. */
	public static final String PANEL_LANGUAGE_MT	= "mt";
	
	/** PANEL_LANGUAGE_MY. */
	public static final String PANEL_LANGUAGE_MY	= "my";
	
	/** PANEL_LANGUAGE_NA. */
	public static final String PANEL_LANGUAGE_NA	= "na";
	
	/** PANEL_LANGUAGE_NE. */
	public static final String PANEL_LANGUAGE_NE	= "ne";
	
	/** PANEL_LANGUAGE_OC. */
	public static final String PANEL_LANGUAGE_OC	= "oc";
	
	/** PANEL_LANGUAGE_OM. */
	public static final String PANEL_LANGUAGE_OM	= "om";
	
	/** PANEL_LANGUAGE_OR. */
	public static final String PANEL_LANGUAGE_OR	= "or";
	
	/** PANEL_LANGUAGE_PA. */
	public static final String PANEL_LANGUAGE_PA	= "pa";
	
	/** PANEL_LANGUAGE_PS. */
	public static final String PANEL_LANGUAGE_PS	= "ps";
	
	/** PANEL_LANGUAGE_QU. */
	public static final String PANEL_LANGUAGE_QU	= "qu";
	
	/** PANEL_LANGUAGE_RM. */
	public static final String PANEL_LANGUAGE_RM	= "rm";
	
	/** PANEL_LANGUAGE_RN. */
	public static final String PANEL_LANGUAGE_RN	= "rn";
	
	/** PANEL_LANGUAGE_RW. */
	public static final String PANEL_LANGUAGE_RW	= "rw";
	
	/** PANEL_LANGUAGE_SA. */
	public static final String PANEL_LANGUAGE_SA	= "sa";
	
	/** PANEL_LANGUAGE_SD. */
	public static final String PANEL_LANGUAGE_SD	= "sd";
	
	/** PANEL_LANGUAGE_SG. */
	public static final String PANEL_LANGUAGE_SG	= "sg";
	
	/** PANEL_LANGUAGE_SH. */
	public static final String PANEL_LANGUAGE_SH	= "sh";
	
	/** PANEL_LANGUAGE_SI. */
	public static final String PANEL_LANGUAGE_SI	= "si";
	
	/** PANEL_LANGUAGE_SK. */
	public static final String PANEL_LANGUAGE_SK	= "sk";
	
	/** PANEL_LANGUAGE_SM. */
	public static final String PANEL_LANGUAGE_SM	= "sm";
	
	/** PANEL_LANGUAGE_SN. */
	public static final String PANEL_LANGUAGE_SN	= "sn";
	
	/** PANEL_LANGUAGE_SO. */
	public static final String PANEL_LANGUAGE_SO	= "so";
	
	/** PANEL_LANGUAGE_SQ. */
	public static final String PANEL_LANGUAGE_SQ	= "sq";
	
	/** PANEL_LANGUAGE_SR. */
	public static final String PANEL_LANGUAGE_SR	= "sr";
	
	/** PANEL_LANGUAGE_SS. */
	public static final String PANEL_LANGUAGE_SS	= "ss";
	
	/** PANEL_LANGUAGE_ST. */
	public static final String PANEL_LANGUAGE_ST	= "st";
	
	/** PANEL_LANGUAGE_SU. */
	public static final String PANEL_LANGUAGE_SU	= "su";
	
	/** PANEL_LANGUAGE_SW. */
	public static final String PANEL_LANGUAGE_SW	= "sw";
	
	/** PANEL_LANGUAGE_TA. */
	public static final String PANEL_LANGUAGE_TA	= "ta";
	
	/** PANEL_LANGUAGE_TE. */
	public static final String PANEL_LANGUAGE_TE	= "te";
	
	/** PANEL_LANGUAGE_TG. */
	public static final String PANEL_LANGUAGE_TG	= "tg";
	
	/** PANEL_LANGUAGE_TI. */
	public static final String PANEL_LANGUAGE_TI	= "ti";
	
	/** PANEL_LANGUAGE_TK. */
	public static final String PANEL_LANGUAGE_TK	= "tk";
	
	/** PANEL_LANGUAGE_TL. */
	public static final String PANEL_LANGUAGE_TL	= "tl";
	
	/** PANEL_LANGUAGE_TN. */
	public static final String PANEL_LANGUAGE_TN	= "tn";
	
	/** PANEL_LANGUAGE_TO. */
	public static final String PANEL_LANGUAGE_TO	= "to";
	
	/** PANEL_LANGUAGE_TS. */
	public static final String PANEL_LANGUAGE_TS	= "ts";
	
	/** PANEL_LANGUAGE_TT. */
	public static final String PANEL_LANGUAGE_TT	= "tt";
	
	/** PANEL_LANGUAGE_TW. */
	public static final String PANEL_LANGUAGE_TW	= "tw";
	
	/** PANEL_LANGUAGE_UG. */
	public static final String PANEL_LANGUAGE_UG	= "ug";
	
	/** PANEL_LANGUAGE_UR. */
	public static final String PANEL_LANGUAGE_UR	= "ur";
	
	/** PANEL_LANGUAGE_UZ. */
	public static final String PANEL_LANGUAGE_UZ	= "uz";
	
	/** PANEL_LANGUAGE_VI. */
	public static final String PANEL_LANGUAGE_VI	= "vi";
	
	/** PANEL_LANGUAGE_VO. */
	public static final String PANEL_LANGUAGE_VO	= "vo";
	
	/** PANEL_LANGUAGE_WO. */
	public static final String PANEL_LANGUAGE_WO	= "wo";
	
	/** PANEL_LANGUAGE_XH. */
	public static final String PANEL_LANGUAGE_XH	= "xh";
	
	/** PANEL_LANGUAGE_YI. */
	public static final String PANEL_LANGUAGE_YI	= "yi";
	
	/** PANEL_LANGUAGE_YO. */
	public static final String PANEL_LANGUAGE_YO	= "yo";
	
	/** PANEL_LANGUAGE_ZA. */
	public static final String PANEL_LANGUAGE_ZA	= "za";
	
	/** PANEL_LANGUAGE_ZU. */
	public static final String PANEL_LANGUAGE_ZU	= "zu";
	
	/** PANEL_LANGUAGE_OTHER. */
	public static final String PANEL_LANGUAGE_OTHER	= "Other";
	
	/** PANEL_LANGUAGE_TABLE. */
	public static final String[] PANEL_LANGUAGE_TABLE = {
		PANEL_LANGUAGE_JA,
		PANEL_LANGUAGE_EN,
		PANEL_LANGUAGE_DE,
		PANEL_LANGUAGE_FR,
		PANEL_LANGUAGE_IT,
		PANEL_LANGUAGE_NL,
		PANEL_LANGUAGE_ES,
		PANEL_LANGUAGE_DA,
		PANEL_LANGUAGE_CS,
		PANEL_LANGUAGE_PT,
		PANEL_LANGUAGE_SV,
		PANEL_LANGUAGE_NO,
		PANEL_LANGUAGE_FI,
		PANEL_LANGUAGE_HU,
		PANEL_LANGUAGE_EL,
		PANEL_LANGUAGE_TR,
		PANEL_LANGUAGE_ZH_TW,
		PANEL_LANGUAGE_ZH_CN,
		PANEL_LANGUAGE_KO,
		PANEL_LANGUAGE_RU,
		PANEL_LANGUAGE_HR,
		PANEL_LANGUAGE_UK,
		PANEL_LANGUAGE_RO,
		PANEL_LANGUAGE_SL,
		PANEL_LANGUAGE_AR,
		PANEL_LANGUAGE_TH,
		PANEL_LANGUAGE_MS,
		PANEL_LANGUAGE_PL,
		PANEL_LANGUAGE_AA,
		PANEL_LANGUAGE_AB,
		PANEL_LANGUAGE_AF,
		PANEL_LANGUAGE_AM,
		PANEL_LANGUAGE_AS,
		PANEL_LANGUAGE_AY,
		PANEL_LANGUAGE_AZ,
		PANEL_LANGUAGE_BA,
		PANEL_LANGUAGE_BE,
		PANEL_LANGUAGE_BG,
		PANEL_LANGUAGE_BH,
		PANEL_LANGUAGE_BI,
		PANEL_LANGUAGE_BN,
		PANEL_LANGUAGE_BO,
		PANEL_LANGUAGE_BR,
		PANEL_LANGUAGE_CA,
		PANEL_LANGUAGE_CO,
		PANEL_LANGUAGE_CY,
		PANEL_LANGUAGE_DZ,
		PANEL_LANGUAGE_EO,
		PANEL_LANGUAGE_ET,
		PANEL_LANGUAGE_EU,
		PANEL_LANGUAGE_FA,
		PANEL_LANGUAGE_FJ,
		PANEL_LANGUAGE_FO,
		PANEL_LANGUAGE_FY,
		PANEL_LANGUAGE_GA,
		PANEL_LANGUAGE_GD,
		PANEL_LANGUAGE_GL,
		PANEL_LANGUAGE_GN,
		PANEL_LANGUAGE_GU,
		PANEL_LANGUAGE_HA,
		PANEL_LANGUAGE_HE,
		PANEL_LANGUAGE_HI,
		PANEL_LANGUAGE_HY,
		PANEL_LANGUAGE_IA,
		PANEL_LANGUAGE_ID,
		PANEL_LANGUAGE_IE,
		PANEL_LANGUAGE_IK,
		PANEL_LANGUAGE_IS,
		PANEL_LANGUAGE_IU,
		PANEL_LANGUAGE_JW,
		PANEL_LANGUAGE_KA,
		PANEL_LANGUAGE_KK,
		PANEL_LANGUAGE_KL,
		PANEL_LANGUAGE_KM,
		PANEL_LANGUAGE_KN,
		PANEL_LANGUAGE_KS,
		PANEL_LANGUAGE_KU,
		PANEL_LANGUAGE_KY,
		PANEL_LANGUAGE_LA,
		PANEL_LANGUAGE_LN,
		PANEL_LANGUAGE_LO,
		PANEL_LANGUAGE_LT,
		PANEL_LANGUAGE_LV,
		PANEL_LANGUAGE_MG,
		PANEL_LANGUAGE_MI,
		PANEL_LANGUAGE_MK,
		PANEL_LANGUAGE_ML,
		PANEL_LANGUAGE_MN,
		PANEL_LANGUAGE_MO,
		PANEL_LANGUAGE_MR,
		PANEL_LANGUAGE_MT,
		PANEL_LANGUAGE_MY,
		PANEL_LANGUAGE_NA,
		PANEL_LANGUAGE_NE,
		PANEL_LANGUAGE_OC,
		PANEL_LANGUAGE_OM,
		PANEL_LANGUAGE_OR,
		PANEL_LANGUAGE_PA,
		PANEL_LANGUAGE_PS,
		PANEL_LANGUAGE_QU,
		PANEL_LANGUAGE_RM,
		PANEL_LANGUAGE_RN,
		PANEL_LANGUAGE_RW,
		PANEL_LANGUAGE_SA,
		PANEL_LANGUAGE_SD,
		PANEL_LANGUAGE_SG,
		PANEL_LANGUAGE_SH,
		PANEL_LANGUAGE_SI,
		PANEL_LANGUAGE_SK,
		PANEL_LANGUAGE_SM,
		PANEL_LANGUAGE_SN,
		PANEL_LANGUAGE_SO,
		PANEL_LANGUAGE_SQ,
		PANEL_LANGUAGE_SR,
		PANEL_LANGUAGE_SS,
		PANEL_LANGUAGE_ST,
		PANEL_LANGUAGE_SU,
		PANEL_LANGUAGE_SW,
		PANEL_LANGUAGE_TA,
		PANEL_LANGUAGE_TE,
		PANEL_LANGUAGE_TG,
		PANEL_LANGUAGE_TI,
		PANEL_LANGUAGE_TK,
		PANEL_LANGUAGE_TL,
		PANEL_LANGUAGE_TN,
		PANEL_LANGUAGE_TO,
		PANEL_LANGUAGE_TS,
		PANEL_LANGUAGE_TT,
		PANEL_LANGUAGE_TW,
		PANEL_LANGUAGE_UG,
		PANEL_LANGUAGE_UR,
		PANEL_LANGUAGE_UZ,
		PANEL_LANGUAGE_VI,
		PANEL_LANGUAGE_VO,
		PANEL_LANGUAGE_WO,
		PANEL_LANGUAGE_XH,
		PANEL_LANGUAGE_YI,
		PANEL_LANGUAGE_YO,
		PANEL_LANGUAGE_ZA,
		PANEL_LANGUAGE_ZU,
		PANEL_LANGUAGE_OTHER
	};
}
