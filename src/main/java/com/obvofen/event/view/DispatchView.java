package com.obvofen.event.view;

import com.obvofen.event.data.Dispatch;

/**
 * Dispatches the events that hand views and screens to listeners; it calls them as Dispatch does.
 */
public class DispatchView extends Dispatch {
}
