package app.renterio.p2p.application;

import android.annotation.SuppressLint;

/**
 * 工具类
 * 
 * 
 */
@SuppressLint("NewApi")
public class RenteRioTools {
}
