package com.belvirex.config

/**
 * The plain values of one app flavour: ids and keys of the services it signs up with, its links
 * and phone numbers. A value a flavour does not give stays empty.
 */
data class BaseConfig(
    val wechatAppId: String = "",
    val servicePhone: String = "",
    val officialWebsite: String = "",
    val clsLogAppSpmA: String = "",
    val aliAppKey: String = "",
    val aliAppSecret: String = "",
    val aliTestAppKey: String = "",
    val aliTestAppSecret: String = "",
    val aliLvClientId: String = "",
    val tutkLicenseKey: String = "",
    val tutkPrivateKey: String = "",
    val oneRegistrationAppId: String = "",
    val oneRegistrationAppKey: String = "",
    val buglyAppId: String = "",
    /** Domain type the device SDK is told for the production and the test environment. */
    val prdDomainType: Int = 0,
    val testDomainType: Int = 1,
    val serviceAgreementUrl: String = "",
    val serviceAgreementUrlEn: String = "",
    val privacyAgreementPolicyUrl: String = "",
    val privacyAgreementPolicyUrlEn: String = "",
    val normalQuestionUrl: String = "",
    val faceRecognizeProtocolUrl: String = "",
    val guideVideoUrl: String = "",
    /** Phone numbers of the accounts used for app-store review. */
    val auditAccounts: List<String> = emptyList(),
)
