/*
 * Declares native methods in the SPCNINET-jni library that take terminal, device, key and
 * signature fields as byte arrays with times and counters as numbers and return byte arrays, plus
 * request calls that take a server address, port and timeout. The Java side only passes values
 * through. The static block loads the library when the class initializes.
 */
package com.mivivio.networks.van.module.net.jni;

/**
 * Network common module include network and process
 */

public class SPCNInet {

	/**
	 * Each of these two takes only a unique id and returns bytes from the native side.
	 */
	public native byte[] makeBMPsignToData(byte[] unique_id);

	public native byte[] makeRAWsignToData(byte[] unique_id);

	/**
	 * Identifiers are passed as raw byte arrays and the version as a short; the native code
	 * defines how they are laid out.
	 */
	public native byte[] makeNA(byte[] callterminalid,
			byte[] dataterminalid, byte[] deviceNum, byte[] model,
			byte[] UserId, short version, 
			long sTime, long sQue, long usage, byte[] sign, byte[] ran);
	public native byte[] makeNC(byte[] callterminalid,
			byte[] dataterminalid, byte[] deviceNum, byte[] model,
			byte[] card_num, short version, 
			long sTime, long sQue, long USAGE,
			byte[] BID, byte[] sign, byte[] ran, byte[] key);
	public native byte[] makebq(byte[] callterminalid,
			byte[] dataterminalid, byte[] deviceNum, byte[] model,
			byte[] key1, long sTime, long sQue, long usage, byte[] sign);
	public native byte[] makedn(byte[] callterminalid,
			byte[] dataterminalid, byte[] deviceNum, byte[] model,
			byte[] cur_key, byte[] pre_key, byte[] sdcnt, byte[] ddcnt);
	public native byte[] makept(byte[] callterminalid,
			byte[] dataterminalid, byte[] deviceNum, byte[] model,
			byte[] device_tag, byte[] sdcnt, long sTime,
			byte[] sign, byte[] pack_info, byte[] ran,byte[] cdkey,byte[] result);
	public native byte[] makeli(byte[] callterminalid,
			byte[] dataterminalid, byte[] deviceNum, byte[] model,
			byte[] UserId, byte[] AppId, byte[] sign, byte[] ran);
	public native byte[] makebs(byte[] callterminalid,
			byte[] dataterminalid, byte[] deviceNum, byte[] model,
			byte[] cur_key, long sTime, long sQue, long usage, byte[] sign, byte[] ran,
			byte[] extra1, byte[] extra2);

	/* test */
    public native int sendTest();

    /* RequestApproval */
	public native byte[] RequestApproval(byte[] dev_id, int dev_id_len, int backlog, byte[] ip, int ip_len, int port, int timeout);
	
	/* RequestApproval2 */
	public native byte[] RequestApproval2(byte[] callterminalid,
			byte[] dataterminalid, int dataterminalid_len, int backlog, byte[] server_ip, int server_ip_len, int server_port, int timeout);
  
    /* Library Load */
	static {
		// Only Exception subclasses are caught, which end the process with status 1; an
		// UnsatisfiedLinkError is an Error and passes through.
		try {
			System.loadLibrary("SPCNINET-jni");
		} catch (Exception e) {
			System.err.println("error while loading library");
			System.err.println("\t:" + e.toString());
			System.exit(1);
		}
	}
}
