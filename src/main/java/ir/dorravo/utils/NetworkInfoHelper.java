/*
 * Turns the connectivity, Wi-Fi and telephony services reached through a Context into NetworkInfo
 * values. getNetworkInfo is the entry point: after a network-state permission check it reads the
 * active network's capabilities and picks one result by transport, delegating to getWifiBssid for
 * Wi-Fi and getCellularInfo for cellular, while the VPN, Ethernet, unknown and not-connected cases
 * return shared singleton objects. The three system services sit behind Lazy holders built in the
 * constructor, so each is looked up only when a method first needs it. Missing permissions, absent
 * services and many thrown errors become "unknown" labels or null fields, and getNetworkInfo turns
 * any Exception into the unknown result.
 */
package ir.dorravo.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.TransportInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.CellIdentityGsm;
import android.telephony.CellInfo;
import android.telephony.CellInfoGsm;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import ir.dorravo.internal.log.Mlog;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import android.util.Pair;

/**
 * Wraps `Context` instance to obtain network info.
 */
public final class NetworkInfoHelper {

    /**
     * Used for every permission check in the methods below.
     */
    public final Context context;
    /**
     * Each holder runs its provider on the first getValue() call and returns the same value
     * afterwards; callers still null-check that value, so a missing service is tolerated.
     */
    public final Lazy<ConnectivityManager> connectivityManager;
    public final Lazy<WifiManager> wifiManager;
    public final Lazy<TelephonyManager> telephonyManager;

    public NetworkInfoHelper(Context context) {
        this.context = context;
        // The providers are handed this helper, and context is assigned first, so it is already
        // set whenever a provider later runs.
        this.telephonyManager = LazyKt.lazy(new TelephonyProvider(this));
        this.connectivityManager = LazyKt.lazy(new ConnectivityProvider(this));
        this.wifiManager = LazyKt.lazy(new WifiProvider(this));
    }

    /**
     * Returns the BSSID of the access point to which the device is currently connected.
     *
     * On Android 12 and above it is read from the given WifiInfo, otherwise from the WifiManager.
     *
     * @param wifiInfo The WifiInfo instance containing information about the currently connected WiFi network
     * @return (possibly null) The basic service set identifier (BSSID), or null if the BSSID is not available.
     */
    public final String getWifiBssid(WifiInfo wifiInfo) {
        String bssid;
        // From Android 12 (S) the BSSID comes only from the caller's WifiInfo; a null argument
        // gives null without consulting WifiManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            bssid = (wifiInfo != null) ? wifiInfo.getBSSID() : null;

        } else {
            // Below S the connection is read through WifiManager, which needs ACCESS_WIFI_STATE;
            // without it the method returns null and never touches the service.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                bssid = null;
            } else {
                WifiManager manager = null;
                manager = wifiManager.getValue();
                // Each step is null-checked, so a missing WifiManager or missing connection info
                // yields a null BSSID.
                WifiInfo info = (manager != null) ? manager.getConnectionInfo() : null;
                bssid = (info != null) ? info.getBSSID() : null;

            }
        }
        return bssid;
    }

    /**
     * Retrieves cellular network information including network type, operator information,
     * and cell tower details if the necessary permissions are granted.
     *
     * @return MobileNetworkInfo object containing details about the current cellular connection
     */
    public final MobileNetworkInfo getCellularInfo() {
        Pair<String, String> networkTypeAndGen;

        // Without READ_PHONE_STATE both type and generation are "unknown", but the operator and
        // cell lookups below still run under their own conditions.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            // No Permission
            networkTypeAndGen = new Pair<>("unknown", "unknown");

        } else {
            // Android 11 (R) and later read the data network type; older releases use
            // getNetworkType. Both chains map the same constants to the same (type, generation)
            // labels, so any new entry must be added to both to keep them in step.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                TelephonyManager manager = telephonyManager.getValue();
                // A null manager leaves netTypeInt null, which fails every comparison and ends in
                // the final unknown branch.
                Integer netTypeInt =  (manager != null) ? manager.getDataNetworkType() : null;

                // Checks run top to bottom and the first match wins; for example a value equal to
                // NETWORK_TYPE_EDGE gives ("edge", "2g").
                if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_GPRS) {
                    networkTypeAndGen = new Pair<>("gprs", "2g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_EDGE) {
                    networkTypeAndGen = new Pair<>("edge", "2g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_UMTS) {
                    networkTypeAndGen = new Pair<>("umts", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_CDMA) {
                    networkTypeAndGen = new Pair<>("cdma", "2g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_EVDO_0) {
                    networkTypeAndGen = new Pair<>("evdo_0", "3g");

                }

                else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_EVDO_A) {
                    networkTypeAndGen = new Pair<>("evdo_a", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    networkTypeAndGen = new Pair<>("evdo_b", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_1xRTT) {
                    networkTypeAndGen = new Pair<>("1xrtt", "2g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_HSDPA) {
                    networkTypeAndGen = new Pair<>("hsdpa", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_HSUPA) {
                    networkTypeAndGen = new Pair<>("hsupa", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_HSPA) {
                    networkTypeAndGen = new Pair<>("hspa", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_IDEN) {
                    networkTypeAndGen = new Pair<>("iden", "2g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_EHRPD) {
                    networkTypeAndGen = new Pair<>("ehrpd", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_HSPAP) {
                    networkTypeAndGen = new Pair<>("hspap", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_GSM) {
                    networkTypeAndGen = new Pair<>("gsm", "2g");

                } else if (netTypeInt!=null &&  netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                    networkTypeAndGen = new Pair<>("scdma", "3g");

                } else if (netTypeInt!=null &&  netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_IWLAN) {
                    networkTypeAndGen = new Pair<>("iwam", "4g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_LTE) {
                    networkTypeAndGen = new Pair<>("lte", "4g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  == 19) {
                    // LTE carrier aggregation, hidden in the public SDK
                    networkTypeAndGen = new Pair<>("lte_ca", "4g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_NR) {
                    networkTypeAndGen = new Pair<>("nr", "5g");
                } else {
                    // Any code not listed in the chain, including NETWORK_TYPE_UNKNOWN, ends here.
                    networkTypeAndGen = new Pair<>("unknown", "unknown");
                }


            } else {
                TelephonyManager manager = telephonyManager.getValue();
                // Same null handling as the R branch: no manager means the unknown pair.
                Integer netTypeInt =  (manager != null) ? manager.getNetworkType() : null;

                if (netTypeInt!=null && netTypeInt.intValue() == TelephonyManager.NETWORK_TYPE_GPRS) {
                    networkTypeAndGen = new Pair<>("gprs", "2g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_EDGE) {
                    networkTypeAndGen = new Pair<>("edge", "2g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_UMTS) {
                    networkTypeAndGen = new Pair<>("umts", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_CDMA) {
                    networkTypeAndGen = new Pair<>("cdma", "2g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_EVDO_0) {
                    networkTypeAndGen = new Pair<>("evdo_0", "3g");

                }

                else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_EVDO_A) {
                    networkTypeAndGen = new Pair<>("evdo_a", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    networkTypeAndGen = new Pair<>("evdo_b", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_1xRTT) {
                    networkTypeAndGen = new Pair<>("1xrtt", "2g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_HSDPA) {
                    networkTypeAndGen = new Pair<>("hsdpa", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_HSUPA) {
                    networkTypeAndGen = new Pair<>("hsupa", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_HSPA) {
                    networkTypeAndGen = new Pair<>("hspa", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_IDEN) {
                    networkTypeAndGen = new Pair<>("iden", "2g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_EHRPD) {
                    networkTypeAndGen = new Pair<>("ehrpd", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_HSPAP) {
                    networkTypeAndGen = new Pair<>("hspap", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue() ==TelephonyManager.NETWORK_TYPE_GSM) {
                    networkTypeAndGen = new Pair<>("gsm", "2g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_TD_SCDMA) {
                    networkTypeAndGen = new Pair<>("scdma", "3g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_IWLAN) {
                    networkTypeAndGen = new Pair<>("iwam", "4g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_LTE) {
                    networkTypeAndGen = new Pair<>("lte", "4g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  == 19) {
                    // LTE carrier aggregation, hidden in the public SDK
                    networkTypeAndGen = new Pair<>("lte_ca", "4g");

                } else if (netTypeInt!=null && netTypeInt.intValue()  ==TelephonyManager.NETWORK_TYPE_NR) {
                    networkTypeAndGen = new Pair<>("nr", "5g");
                } else {
                    networkTypeAndGen = new Pair<>("unknown", "unknown");

                }
            }
        }
        // Type and generation are unpacked before the operator lookup, which does not depend on
        // the type mapping.
        String mobileNetworkType = networkTypeAndGen.first;
        String mobileNetworkGeneration = networkTypeAndGen.second;
        String operatorCode;
        try {
            // The operator code is read only when a telephony manager exists, the phone type is
            // not NONE and the SIM is not reported absent; otherwise it is null, and any Throwable
            // from these calls also gives null.
            operatorCode = (telephonyManager.getValue()!=null && telephonyManager.getValue().getPhoneType() != TelephonyManager.PHONE_TYPE_NONE && telephonyManager.getValue().getSimState() !=TelephonyManager.SIM_STATE_ABSENT) ? telephonyManager.getValue().getNetworkOperator() : null;

            // An empty operator string is treated like no operator, so the parsing below is
            // skipped.
            if (operatorCode != null && operatorCode.length() <= 0) {
                operatorCode = null;

            }
        } catch (Throwable t) {
            operatorCode = null;
        }
        Pair<Integer, Integer> operatorCodes;
        // The code is split into its three leading digits for the MCC and the remainder for the
        // MNC; for example "31026" gives MCC 310 and MNC 26.
        if (operatorCode != null) {
            Integer mnc = null;
            try {
                // Each part is parsed separately so one failure leaves the other intact: "310"
                // gives MCC 310 but a null MNC because an empty string does not parse, and a code
                // shorter than three characters makes both substring calls throw, leaving both
                // null.
                mnc = Integer.valueOf(Integer.parseInt(operatorCode.substring(3)));
            } catch (Throwable t) {
            }
            Integer mcc = null;
            try {
                mcc = Integer.valueOf(Integer.parseInt(operatorCode.substring(0, 3)));
            } catch (Throwable t) {
            }
            // The pair is ordered (mnc, mcc), matching how first and second are read just below.
            operatorCodes = new Pair<>(mnc, mcc);
        } else {
            operatorCodes = new Pair<>(null, null);
        }
        Integer operatorMnc = operatorCodes.first;
        Integer operatorMcc = operatorCodes.second;
        Pair<Integer, Integer> cellIdentity;
        try {
            Integer cellId;
            Integer cellLac;
            // Cell identity needs either coarse or fine location permission; with neither, both
            // cell fields are null.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager manager = telephonyManager.getValue();
                List<CellInfo> cellInfoList = (manager != null) ? manager.getAllCellInfo() : null;
                CellIdentityGsm cellIdentityGsm;
                if (cellInfoList != null) {
                    // Only GSM entries are kept, and the first one supplies cid and lac. If the
                    // list holds no GSM entry, get(0) throws and the catch below sets both values
                    // to null, skipping the legacy fallback.
                    List arrayList = new ArrayList();
                    for (Object next : cellInfoList) {
                        if (next instanceof CellInfoGsm) {
                            arrayList.add(next);
                        }
                    }
                    cellIdentityGsm = ((CellInfoGsm) arrayList.get(0)).getCellIdentity();
                } else {
                    cellIdentityGsm = null;
                }
                if (cellIdentityGsm != null) {
                    cellId = Integer.valueOf(cellIdentityGsm.getCid());
                } else {
                    cellId = null;
                }
                if (cellIdentityGsm != null) {
                    cellLac = Integer.valueOf(cellIdentityGsm.getLac());
                } else {
                    cellLac = null;
                }
                // Reached when no GSM identity was obtained, such as when getAllCellInfo returns
                // null; it falls back to the older getCellLocation API.
                if (cellId == null && cellLac == null) {
                    TelephonyManager locationManager = telephonyManager.getValue();
                    CellLocation cellLocation = (locationManager != null) ? locationManager.getCellLocation() : null;
                    // The cast expects a GSM location: another CellLocation subtype throws on the
                    // cast, a null location throws on getCid, and either way the catch turns that
                    // into (null, null).
                    GsmCellLocation ssLocation = (GsmCellLocation) cellLocation;
                    cellId = Integer.valueOf(ssLocation.getCid());
                    cellLac = Integer.valueOf(ssLocation.getLac());
                }
                cellIdentity = new Pair<>(cellId, cellLac);

            } else {
                cellIdentity = new Pair<>(null, null);
            }
        } catch (Throwable th) {
            // Any failure in the lookup discards partial results and reports both cell fields as
            // null.
            cellIdentity = new Pair<>(null, null);
        }
        // Argument order is type, generation, MNC, MCC, cell id, LAC; getNetworkInfo returns this
        // object directly as its NetworkInfo.
        return new MobileNetworkInfo(
                mobileNetworkType,
                mobileNetworkGeneration,
                operatorMnc,
                operatorMcc,
                cellIdentity.first,
                cellIdentity.second
        );
    }

    /**
     * Get the device current network information
     *
     * @return NetworkInfo object containing network type and additional details
     */
    public final NetworkInfo getNetworkInfo() {
        try {

            // Without ACCESS_NETWORK_STATE the network cannot be inspected, so the result is
            // unknown rather than not connected.
            if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                return UnknownNetwork.instance;

            } else {
                // A missing ConnectivityManager, or null capabilities for the active network, both
                // lead to NotConnectedNetwork.
                ConnectivityManager manager = connectivityManager.getValue();
                if (manager != null) {
                    ConnectivityManager activeManager = connectivityManager.getValue();
                    // The Lazy holder hands back the same value on each call, so activeManager is
                    // the same object as manager.
                    NetworkCapabilities capabilities = manager.getNetworkCapabilities(
                            activeManager != null ? activeManager.getActiveNetwork() : null
                    );
                    if (capabilities != null) {
                        // Transports are tested in a fixed order and the first match wins, so
                        // capabilities reporting both Wi-Fi and VPN are classified as Wi-Fi.
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                            WifiInfo wifiInfo = null;
                            // From Android 10 (Q) a WifiInfo may be carried as the capabilities'
                            // transport info; otherwise null is passed, and getWifiBssid then
                            // chooses its source by SDK level.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                TransportInfo wifiInfoObject = capabilities.getTransportInfo();
                                if (wifiInfoObject instanceof WifiInfo) {
                                    wifiInfo = (WifiInfo) wifiInfoObject;
                                }
                            }
                            String bssid = getWifiBssid(wifiInfo);
                            return new WifiNetworkInfo(bssid);
                        }
                        // Cellular results carry the operator and cell details gathered by
                        // getCellularInfo.
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                            return getCellularInfo();
                        }
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                            return VpnNetwork.instance;
                        }
                        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                            return EthernetNetwork.instance;
                        }
                        // A network with none of the four checked transports is reported as
                        // unknown.
                        return UnknownNetwork.instance;
                    }
                }
                return NotConnectedNetwork.instance;

            }

        } catch (Exception e) {
            // Only Exception subclasses are caught here; the failure is logged under the tag
            // "Utils" and reported as unknown.
            Mlog.INSTANCE.error("Utils", "Failed to get network type in NetworkInfoHelper", e);
            return UnknownNetwork.instance;
        }

    }

}
