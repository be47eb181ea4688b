/*
 * Assigns a fixed int id to each of 205 names, so other code can refer to a name by number instead
 * of by string. Ids run from 0 to 204 with no gaps and no repeats, in case-sensitive ASCII order
 * of the names. Because every field is a static final int with a constant value, Java inlines
 * these numbers into the classes that read them, so changing an id has no effect on those classes
 * until they are recompiled too.
 */
package com.belvirex.qiaoanzhilian;

public class BR {
  /**
   * _all takes 0 because '_' sorts before every lowercase letter, and every other name here starts
   * with a lowercase letter.
   */
  public static final int _all = 0;

  /**
   * Ids follow name order, so adding a name shifts the ids after it. For example, a new name
   * bananaX sorts between ballOverexposure and bottomListBean, so it would take 3, and
   * bottomListBean and every later id would rise by one.
   */
  public static final int ballFullScreen = 1;

  public static final int ballOverexposure = 2;

  public static final int bottomListBean = 3;

  public static final int cardPlay = 4;

  public static final int channelNum = 5;

  public static final int chargingStatus = 6;

  public static final int clickPreset = 7;

  public static final int configShowFourPics = 8;

  public static final int configShowNewFourPic = 9;

  public static final int confirm = 10;

  public static final int content = 11;

  public static final int currentIndex = 12;

  public static final int enableDelete = 13;

  public static final int enableFlash = 14;

  public static final int enableLive = 15;

  public static final int enableShot = 16;

  public static final int enableSoundClick = 17;

  public static final int errorShowTitle = 18;

  public static final int eventBean = 19;

  public static final int eventListItemClick = 20;

  public static final int floatMenu = 21;

  public static final int fourCameraFullScreen = 22;

  public static final int fourSelected = 23;

  public static final int fourType = 24;

  public static final int fullScreen = 25;

  /**
   * Digits sort before letters, so gun1Overexposure (26) and gun2Overexposure (27) come before
   * gun2Pos (28), and gunIsHide follows at 29.
   */
  public static final int gun1Overexposure = 26;

  public static final int gun2Overexposure = 27;

  public static final int gun2Pos = 28;

  public static final int gunIsHide = 29;

  public static final int hasData = 30;

  public static final int hasIntercom = 31;

  public static final int hasNextPage = 32;

  public static final int hasPrePage = 33;

  public static final int hasPromotion = 34;

  public static final int hasSdCard = 35;

  public static final int hideBack = 36;

  public static final int inSelect = 37;

  public static final int initShowToolbar = 38;

  public static final int input = 39;

  public static final int intercom = 40;

  /**
   * is4gSignal and is5xZomm come before isAov because '4' and '5' sort before 'A'.
   */
  public static final int is4gSignal = 41;

  public static final int is5xZomm = 42;

  public static final int isAov = 43;

  public static final int isBackUp = 44;

  public static final int isCamera = 45;

  public static final int isCheck = 46;

  public static final int isCollect = 47;

  public static final int isCustomImages = 48;

  public static final int isDeviceList = 49;

  public static final int isDownloadEnable = 50;

  public static final int isEdit = 51;

  public static final int isEditSort = 52;

  public static final int isEventListMode = 53;

  public static final int isFast = 54;

  public static final int isFastPlayBack = 55;

  public static final int isFavorite = 56;

  public static final int isFourPictures = 57;

  public static final int isInSpiritDevice = 58;

  public static final int isInput = 59;

  /**
   * isL2 sits before isLinkage because '2' sorts before 'i'.
   */
  public static final int isL2 = 60;

  public static final int isLinkage = 61;

  public static final int isLivePause = 62;

  public static final int isLocal = 63;

  public static final int isLockDevice = 64;

  public static final int isMessageNotice = 65;

  public static final int isOemLogo = 66;

  public static final int isOneAndTwoMode = 67;

  public static final int isOpenSound = 68;

  public static final int isPause = 69;

  public static final int isPauseOrPlay = 70;

  public static final int isPlackPause = 71;

  public static final int isPlay = 72;

  public static final int isPlayBackFast = 73;

  public static final int isPlaybackState = 74;

  public static final int isPowerCensus = 75;

  public static final int isPowerSupply = 76;

  public static final int isPrivacyEnable = 77;

  public static final int isPrivacyHide = 78;

  public static final int isQueryDevice = 79;

  public static final int isReply = 80;

  /**
   * isS3 precedes isScrollToTop for the same reason: the digit '3' sorts before the letter 'c'.
   */
  public static final int isS3 = 81;

  public static final int isScrollToTop = 82;

  public static final int isSdNormal = 83;

  public static final int isSelectGroup = 84;

  public static final int isSelfDevice = 85;

  public static final int isShareHasVoicePermissions = 86;

  public static final int isShowBottomTab = 87;

  public static final int isShowBottomVoiceReply = 88;

  public static final int isShowCollect = 89;

  public static final int isShowFullScreen = 90;

  public static final int isShowLoading = 91;

  public static final int isShowPtz = 92;

  public static final int isShowZoom = 93;

  public static final int isShutdown = 94;

  public static final int isSleep = 95;

  public static final int isTimeAlum = 96;

  public static final int isUseDefaultScreen = 97;

  public static final int isVideoCall = 98;

  /**
   * item follows isVideoCall because the second letter 't' sorts after 's'.
   */
  public static final int item = 99;

  public static final int landscape = 100;

  public static final int liveEnable = 101;

  public static final int localMode = 102;

  public static final int lowPowerDevice = 103;

  public static final int monitorSize = 104;

  public static final int multipleMotorsDoubleType = 105;

  public static final int multipleMotorsType = 106;

  /**
   * netWorkError and networkError differ only in the case of one letter, yet they are separate
   * names with separate ids, 107 and 108. Uppercase 'W' sorts before lowercase 'w', which puts
   * netWorkError first. Code that uses one id will not match the other.
   */
  public static final int netWorkError = 107;

  public static final int networkError = 108;

  public static final int noData = 109;

  public static final int noDevice = 110;

  public static final int noVideoTime = 111;

  public static final int oemLogo = 112;

  public static final int onePlusTwoMode = 113;

  public static final int outOffTraffic = 114;

  public static final int playBackState = 115;

  public static final int playback = 116;

  public static final int position = 117;

  public static final int powerSavingMode = 118;

  public static final int ptzSelected = 119;

  /**
   * ptzShow takes 120 and ptzShow2 takes 121, because a name that is a prefix of another sorts
   * first.
   */
  public static final int ptzShow = 120;

  public static final int ptzShow2 = 121;

  public static final int recording = 122;

  public static final int replayIsShow = 123;

  public static final int scanning = 124;

  public static final int selectedOnline = 125;

  public static final int selfDevice = 126;

  public static final int showAICornerMarker = 127;

  public static final int showAi = 128;

  public static final int showAiAudio = 129;

  public static final int showAiVoiceAssistant = 130;

  public static final int showBanner = 131;

  public static final int showBird = 132;

  public static final int showBitRate = 133;

  public static final int showCardError = 134;

  public static final int showCloud = 135;

  public static final int showCruiseSet = 136;

  public static final int showDoorStatus = 137;

  public static final int showEventListSeekbar = 138;

  public static final int showIndicator = 139;

  public static final int showInterCom = 140;

  public static final int showLinOffLine = 141;

  public static final int showLocationMap = 142;

  public static final int showManagerCenter = 143;

  public static final int showMediaController = 144;

  public static final int showMessage = 145;

  public static final int showNotification = 146;

  public static final int showPanel = 147;

  public static final int showPauseUI = 148;

  public static final int showPlayback = 149;

  public static final int showPreset = 150;

  public static final int showPresetPoint = 151;

  public static final int showPtz = 152;

  public static final int showRadical = 153;

  public static final int showSdPlayback = 154;

  public static final int showSelDevBg = 155;

  public static final int showSkeleton = 156;

  public static final int showSmallNotify = 157;

  public static final int showSwitch = 158;

  public static final int showTitlePopWindow = 159;

  public static final int showTop = 160;

  public static final int showUnLockBtn = 161;

  public static final int showUnLockResult = 162;

  public static final int showView = 163;

  public static final int showVoiceReplyMode = 164;

  public static final int showWorkMode = 165;

  public static final int smallHideShow = 166;

  public static final int smallPtz = 167;

  public static final int smallPtzShow = 168;

  public static final int smallWindows = 169;

  public static final int smallWindowsStatus = 170;

  /**
   * smallWindowsbtn (171) comes after smallWindowsStatus (170) because uppercase 'S' sorts before
   * lowercase 'b'.
   */
  public static final int smallWindowsbtn = 171;

  public static final int status = 172;

  public static final int step = 173;

  public static final int supportArea = 174;

  public static final int supportCardBack = 175;

  public static final int supportCloudBack = 176;

  public static final int supportCruiseSet = 177;

  public static final int supportFastPlayback = 178;

  public static final int supportFastPlaybackMultipleList = 179;

  public static final int supportFourPicture = 180;

  public static final int supportMessage = 181;

  public static final int supportNewUi = 182;

  public static final int supportPause = 183;

  public static final int supportPreset = 184;

  public static final int supportPtz = 185;

  public static final int supportReply = 186;

  public static final int supportSensitivity = 187;

  public static final int supportSupperInterval = 188;

  public static final int supportVolume = 189;

  public static final int supportZoom = 190;

  public static final int switchOpen = 191;

  public static final int threeType = 192;

  public static final int toolBar = 193;

  public static final int twoPlusTwoMode = 194;

  /**
   * type follows twoPlusTwoMode because 'w' sorts before 'y'.
   */
  public static final int type = 195;

  public static final int viewEnable = 196;

  public static final int viewModel = 197;

  public static final int viewStyle = 198;

  public static final int voiceNum = 199;

  public static final int volumeSelected = 200;

  public static final int wifiNotConnect = 201;

  public static final int zoomGuideVisible = 202;

  public static final int zoomNum = 203;

  /**
   * This is the highest id, so the table holds 205 entries, 0 through 204. A name that sorts after
   * zoomResponse would take 205 and shift nothing.
   */
  public static final int zoomResponse = 204;
}
