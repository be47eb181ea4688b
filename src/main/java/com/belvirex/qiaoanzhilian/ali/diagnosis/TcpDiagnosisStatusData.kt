package com.belvirex.qiaoanzhilian.ali.diagnosis

/** A status report the platform sends through the diagnosis TCP proxy: {"diagnosisStatus": "n"}. */
data class TcpDiagnosisStatusData(val diagnosisStatus: String? = null)
