/*
 * Shows the SDK's exit dialog on the activity kept by CmgameSDKUtil. On confirmation, it either
 * hands the exit to app code or kills the process; cancelling does nothing.
 */
package com.cmcm.arrowio.pay.YdPay.util;

import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.cmcm.arrowio.PublicMethodUtil;
import com.cmcm.arrowio.pay.YdPay.cmgamesdk.CmgameSDKUtil;

public class GameExitHelper {
	public static void GameExit(){
		GameInterface.exit(CmgameSDKUtil.getActivity(), new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				{
					PublicMethodUtil inst = PublicMethodUtil.getInst();
					if (inst != null){
						inst.onGameExit();
						// When a listener is set, the exit is left to it and the process is not
						// killed; onGameExit has already run in either case.
						if (inst.mYDListener != null){
							Log.d("cheng", "yd onThirdExit");
							inst.mYDListener.onYDExit();
							return;
						}
					}
				}
				Log.d("cheng", "GameExitHelper onConfirmExit");
				android.os.Process.killProcess(android.os.Process.myPid());
			}
			@Override
			public void onCancelExit() {
			}
		});
	}
	
	/**
	 * Leaves all confirmed-exit handling to the caller's callback, which is called without a null
	 * check.
	 */
	public static void GameExit(final ConfirmCallback confirmCallback){
		GameInterface.exit(CmgameSDKUtil.getActivity(), new GameInterface.GameExitCallback() {

			@Override
			public void onConfirmExit() {
				confirmCallback.onConfirmExit();
			}
			@Override
			public void onCancelExit() {
			}
		});
	}
	
	public interface ConfirmCallback {
		void onConfirmExit();
	}
}
