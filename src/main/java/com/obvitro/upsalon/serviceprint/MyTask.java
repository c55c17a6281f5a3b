/*
 * Runnable posted by CDPService that writes two lines to the display when run and, if asked,
 * queues the idle messages DELAY_SECOND_DEFAULT ms later.
 */
package com.obvitro.upsalon.serviceprint;

import com.obvitro.upsalon.util.DeviceController;

class MyTask implements Runnable {
	private String line1;
	private String line2;
	boolean isAfterWriteWelcome;

	public MyTask(String _line1, String _line2, boolean _isAfterWriteWelcome) {
		this.line1 = _line1;
		this.line2 = _line2;
		this.isAfterWriteWelcome = _isAfterWriteWelcome;
	}

	@Override
	public void run() {
		// The service is looked up through DeviceController when the task runs, not when it is
		// built.
		DeviceController.getInstance().getCDPService()
				.writeCdp(line1, line2);

		if(isAfterWriteWelcome){
			DeviceController.getInstance().getCDPService()
					.printCDPAfterWriteWelCome(CDPService.DELAY_SECOND_DEFAULT);
		}
	}
}
