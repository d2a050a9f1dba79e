/*
 * Compile-time feature switches, SIM slot indexes and operator name strings for the client.
 * Because these are constant expressions, code guarded by a false switch can be left out by the
 * compiler, and changing a switch requires rebuilding every class that reads it.
 */
package com.fenneren.dm.interfaces;

public interface XDMDefInterface {
	public static final boolean XDM_FULL_FIRMWARE_INFORMATION			= true;		//Firmware Version 전체 정보 포함
	public static final boolean XDM_VERSION_V12							= true;	// v1.2 적용
	public static final boolean XDM_VERSION_V12_NONCE_RESYNC			= false;	// v1.2 적용 
	public static final boolean XDM_VERSION_V11							= false;	// v1.1 적용
	public static final boolean XDM_NONE_PROXY							= false;  	// 본 소스 적용시 proxy를 사용하지 않는 경우 활성화시킨다.
	public static final boolean XDM_LAWMO_PCW_SECOND					= true;	// PCW Second 기능을 적용 
	
	public static final boolean XDM_LAWMO												= true;
	public static final boolean XDM_AMT													= true;
	public static final boolean XDM_LAWMO_REPORT_SYNC									= true;
	public static final boolean XDM_DUAL_DM												= true;

	public static final int XDM_SIMSLOT_1												= 0;
	public static final int XDM_SIMSLOT_2												= 1;
	
	/**
	 * Operator names are compared as strings, and LG and LTELG are separate values, so a check for
	 * one does not match the other.
	 */
	public static final String XDM_OPERATOR_KOR_SKT	="SKT";
	public static final String XDM_OPERATOR_KOR_KT	="KT";
	public static final String XDM_OPERATOR_KOR_LG	="LG";
	public static final String XDM_OPERATOR_KOR_LTELG	="LTELG";
	public static final String XDM_OPERATOR_CTC	="CTC";
	public static final String XDM_OPERATOR_KOR	="KOR";
	
	public static final boolean XDM_SIMULATOR_TEST										= false;	//Simul 테스트를 위한 설정
	
}
