// Stand-in for the KCT Bluetooth SDK's DeviceCommand (the SDK is not served): the type of a
// command the SDK hands to IConnectListener.onDeviceCommand; the app reads none of its members.
package command;

public class DeviceCommand {
}
