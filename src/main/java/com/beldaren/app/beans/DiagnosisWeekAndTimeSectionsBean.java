package com.beldaren.app.beans;

import com.beldaren.app.request.params.CreateStudioTimeSections;

/** One week day's time section of a studio, as the server sends it: the same keys as CreateStudioTimeSections. */
public class DiagnosisWeekAndTimeSectionsBean extends CreateStudioTimeSections {
	private static final long serialVersionUID = 1L;
}
