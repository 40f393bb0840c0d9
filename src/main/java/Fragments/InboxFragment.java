package Fragments;

/**
 * The inbox: the locally stored notifications, listed and deleted exactly as the messages screen
 * does (its view binding and adapter serve this class too).
 */
public class InboxFragment extends MessageFragment {
}
