package com.evlevio.smarthome.viewer;

public final class R {
    private R() {
    }

    public static final class anim {

        private anim() {
        }

        public static final int progress_small = 2130772023;

        public static final int speed_cache_loading_rotate = 2130772037;

        public static final int zj_alpha_in = 2130772043;

        public static final int zj_alpha_out = 2130772044;
    }

    public static final class array {

        private array() {
        }

        public static final int cus_week_string_array = 2130903046;
    }

    public static final class attr {

        private attr() {
        }

        public static final int show_views = 2130969685;

        public static final int title_text = 2130969960;

        public static final int title_text_clolor = 2130969961;
    }

    public static final class color {

        private color() {
        }

        public static final int black = 2131099690;

        public static final int camera_list_btn = 2131099730;

        public static final int care_bg_color = 2131099736;

        public static final int care_btn_color = 2131099737;

        public static final int colorAccent = 2131099755;

        public static final int colorPrimary = 2131099756;

        public static final int colorPrimaryDark = 2131099757;

        public static final int color_000000 = 2131099759;

        public static final int color_15_6B96F6 = 2131099778;

        public static final int color_15_82D754 = 2131099779;

        public static final int color_15_EB6394 = 2131099780;

        public static final int color_18000000 = 2131099781;

        public static final int color_1A30B5FF = 2131099784;

        public static final int color_266B96F6 = 2131099796;

        public static final int color_26BF50E0 = 2131099797;

        public static final int color_26EB6394 = 2131099798;

        public static final int color_26FFA865 = 2131099799;

        public static final int color_30b5ff = 2131099806;

        public static final int color_333333 = 2131099811;

        public static final int color_3cd5af = 2131099825;

        public static final int color_4A4A4A = 2131099840;

        public static final int color_4BF5A623 = 2131099843;

        public static final int color_666666 = 2131099873;

        public static final int color_6B96F6 = 2131099876;

        public static final int color_82D754 = 2131099896;

        public static final int color_979797 = 2131099913;

        public static final int color_999999 = 2131099917;

        public static final int color_A0A0A0 = 2131099923;

        public static final int color_A5A5A5 = 2131099929;

        public static final int color_BF50E0 = 2131099938;

        public static final int color_C6E0EF = 2131099943;

        public static final int color_E8E8E8 = 2131099979;

        public static final int color_EB6394 = 2131099985;

        public static final int color_F5A623 = 2131100006;

        public static final int color_FF6B96F6 = 2131100029;

        public static final int color_FF82D754 = 2131100032;

        public static final int color_FFA865 = 2131100035;

        public static final int color_FFE9426A = 2131100036;

        public static final int color_FFFFFF = 2131100039;

        public static final int color_a8a8a8 = 2131100042;

        public static final int device_list_name_text_color = 2131100118;

        public static final int main_bottom_text_color = 2131100485;

        public static final int theme_color = 2131100692;

        public static final int time_line_base_bg = 2131100695;

        public static final int time_line_control_bg = 2131100696;

        public static final int time_line_cross_bg = 2131100697;

        public static final int time_line_event_area = 2131100698;

        public static final int time_line_event_count = 2131100699;

        public static final int time_line_ll_detail_container = 2131100700;

        public static final int time_line_ll_detail_container_line = 2131100701;

        public static final int time_line_pic_indicate = 2131100702;

        public static final int time_line_pic_stroke = 2131100703;

        public static final int time_line_scale = 2131100704;

        public static final int time_line_tv_current_date = 2131100705;

        public static final int time_line_vertical_indicate = 2131100706;

        public static final int time_line_video_bg = 2131100707;

        public static final int trans = 2131100711;

        public static final int white = 2131100745;
    }

    public static final class dimen {

        private dimen() {
        }

        public static final int dp_0 = 2131165339;

        public static final int dp_0_1 = 2131165340;

        public static final int dp_0_5 = 2131165341;

        public static final int dp_1 = 2131165342;

        public static final int dp_10 = 2131165343;

        public static final int dp_100 = 2131165344;

        public static final int dp_101 = 2131165345;

        public static final int dp_102 = 2131165346;

        public static final int dp_103 = 2131165347;

        public static final int dp_104 = 2131165348;

        public static final int dp_105 = 2131165349;

        public static final int dp_106 = 2131165350;

        public static final int dp_107 = 2131165351;

        public static final int dp_108 = 2131165352;

        public static final int dp_109 = 2131165353;

        public static final int dp_11 = 2131165354;

        public static final int dp_110 = 2131165355;

        public static final int dp_111 = 2131165356;

        public static final int dp_112 = 2131165357;

        public static final int dp_113 = 2131165358;

        public static final int dp_114 = 2131165359;

        public static final int dp_115 = 2131165360;

        public static final int dp_116 = 2131165361;

        public static final int dp_117 = 2131165362;

        public static final int dp_118 = 2131165363;

        public static final int dp_119 = 2131165364;

        public static final int dp_12 = 2131165365;

        public static final int dp_120 = 2131165366;

        public static final int dp_121 = 2131165367;

        public static final int dp_122 = 2131165368;

        public static final int dp_123 = 2131165369;

        public static final int dp_124 = 2131165370;

        public static final int dp_125 = 2131165371;

        public static final int dp_126 = 2131165372;

        public static final int dp_127 = 2131165373;

        public static final int dp_128 = 2131165374;

        public static final int dp_129 = 2131165375;

        public static final int dp_13 = 2131165376;

        public static final int dp_130 = 2131165377;

        public static final int dp_131 = 2131165378;

        public static final int dp_132 = 2131165379;

        public static final int dp_133 = 2131165380;

        public static final int dp_134 = 2131165381;

        public static final int dp_135 = 2131165382;

        public static final int dp_136 = 2131165383;

        public static final int dp_137 = 2131165384;

        public static final int dp_138 = 2131165385;

        public static final int dp_139 = 2131165386;

        public static final int dp_14 = 2131165387;

        public static final int dp_140 = 2131165388;

        public static final int dp_141 = 2131165389;

        public static final int dp_142 = 2131165390;

        public static final int dp_143 = 2131165391;

        public static final int dp_144 = 2131165392;

        public static final int dp_145 = 2131165393;

        public static final int dp_146 = 2131165394;

        public static final int dp_147 = 2131165395;

        public static final int dp_148 = 2131165396;

        public static final int dp_149 = 2131165397;

        public static final int dp_15 = 2131165398;

        public static final int dp_150 = 2131165399;

        public static final int dp_151 = 2131165400;

        public static final int dp_152 = 2131165401;

        public static final int dp_153 = 2131165402;

        public static final int dp_154 = 2131165403;

        public static final int dp_155 = 2131165404;

        public static final int dp_156 = 2131165405;

        public static final int dp_157 = 2131165406;

        public static final int dp_158 = 2131165407;

        public static final int dp_159 = 2131165408;

        public static final int dp_16 = 2131165409;

        public static final int dp_160 = 2131165410;

        public static final int dp_161 = 2131165411;

        public static final int dp_162 = 2131165412;

        public static final int dp_163 = 2131165413;

        public static final int dp_164 = 2131165414;

        public static final int dp_165 = 2131165415;

        public static final int dp_166 = 2131165416;

        public static final int dp_167 = 2131165417;

        public static final int dp_168 = 2131165418;

        public static final int dp_169 = 2131165419;

        public static final int dp_17 = 2131165420;

        public static final int dp_170 = 2131165421;

        public static final int dp_171 = 2131165422;

        public static final int dp_172 = 2131165423;

        public static final int dp_173 = 2131165424;

        public static final int dp_174 = 2131165425;

        public static final int dp_175 = 2131165426;

        public static final int dp_176 = 2131165427;

        public static final int dp_177 = 2131165428;

        public static final int dp_178 = 2131165429;

        public static final int dp_179 = 2131165430;

        public static final int dp_18 = 2131165431;

        public static final int dp_180 = 2131165432;

        public static final int dp_181 = 2131165433;

        public static final int dp_182 = 2131165434;

        public static final int dp_183 = 2131165435;

        public static final int dp_184 = 2131165436;

        public static final int dp_185 = 2131165437;

        public static final int dp_186 = 2131165438;

        public static final int dp_187 = 2131165439;

        public static final int dp_188 = 2131165440;

        public static final int dp_189 = 2131165441;

        public static final int dp_19 = 2131165442;

        public static final int dp_190 = 2131165443;

        public static final int dp_191 = 2131165444;

        public static final int dp_192 = 2131165445;

        public static final int dp_193 = 2131165446;

        public static final int dp_194 = 2131165447;

        public static final int dp_195 = 2131165448;

        public static final int dp_196 = 2131165449;

        public static final int dp_197 = 2131165450;

        public static final int dp_198 = 2131165451;

        public static final int dp_199 = 2131165452;

        public static final int dp_1_5 = 2131165453;

        public static final int dp_2 = 2131165454;

        public static final int dp_20 = 2131165455;

        public static final int dp_200 = 2131165456;

        public static final int dp_201 = 2131165457;

        public static final int dp_202 = 2131165458;

        public static final int dp_203 = 2131165459;

        public static final int dp_204 = 2131165460;

        public static final int dp_205 = 2131165461;

        public static final int dp_206 = 2131165462;

        public static final int dp_207 = 2131165463;

        public static final int dp_208 = 2131165464;

        public static final int dp_209 = 2131165465;

        public static final int dp_21 = 2131165466;

        public static final int dp_210 = 2131165467;

        public static final int dp_211 = 2131165468;

        public static final int dp_212 = 2131165469;

        public static final int dp_213 = 2131165470;

        public static final int dp_214 = 2131165471;

        public static final int dp_215 = 2131165472;

        public static final int dp_216 = 2131165473;

        public static final int dp_217 = 2131165474;

        public static final int dp_218 = 2131165475;

        public static final int dp_219 = 2131165476;

        public static final int dp_22 = 2131165477;

        public static final int dp_220 = 2131165478;

        public static final int dp_221 = 2131165479;

        public static final int dp_222 = 2131165480;

        public static final int dp_223 = 2131165481;

        public static final int dp_224 = 2131165482;

        public static final int dp_225 = 2131165483;

        public static final int dp_226 = 2131165484;

        public static final int dp_227 = 2131165485;

        public static final int dp_228 = 2131165486;

        public static final int dp_229 = 2131165487;

        public static final int dp_23 = 2131165488;

        public static final int dp_230 = 2131165489;

        public static final int dp_231 = 2131165490;

        public static final int dp_232 = 2131165491;

        public static final int dp_233 = 2131165492;

        public static final int dp_234 = 2131165493;

        public static final int dp_235 = 2131165494;

        public static final int dp_236 = 2131165495;

        public static final int dp_237 = 2131165496;

        public static final int dp_238 = 2131165497;

        public static final int dp_239 = 2131165498;

        public static final int dp_24 = 2131165499;

        public static final int dp_240 = 2131165500;

        public static final int dp_241 = 2131165501;

        public static final int dp_242 = 2131165502;

        public static final int dp_243 = 2131165503;

        public static final int dp_244 = 2131165504;

        public static final int dp_245 = 2131165505;

        public static final int dp_246 = 2131165506;

        public static final int dp_247 = 2131165507;

        public static final int dp_248 = 2131165508;

        public static final int dp_249 = 2131165509;

        public static final int dp_25 = 2131165510;

        public static final int dp_250 = 2131165511;

        public static final int dp_251 = 2131165512;

        public static final int dp_252 = 2131165513;

        public static final int dp_253 = 2131165514;

        public static final int dp_254 = 2131165515;

        public static final int dp_255 = 2131165516;

        public static final int dp_256 = 2131165517;

        public static final int dp_257 = 2131165518;

        public static final int dp_258 = 2131165519;

        public static final int dp_259 = 2131165520;

        public static final int dp_26 = 2131165521;

        public static final int dp_260 = 2131165522;

        public static final int dp_261 = 2131165523;

        public static final int dp_262 = 2131165524;

        public static final int dp_263 = 2131165525;

        public static final int dp_264 = 2131165526;

        public static final int dp_265 = 2131165527;

        public static final int dp_266 = 2131165528;

        public static final int dp_267 = 2131165529;

        public static final int dp_268 = 2131165530;

        public static final int dp_269 = 2131165531;

        public static final int dp_27 = 2131165532;

        public static final int dp_270 = 2131165533;

        public static final int dp_271 = 2131165534;

        public static final int dp_272 = 2131165535;

        public static final int dp_273 = 2131165536;

        public static final int dp_274 = 2131165537;

        public static final int dp_275 = 2131165538;

        public static final int dp_276 = 2131165539;

        public static final int dp_277 = 2131165540;

        public static final int dp_278 = 2131165541;

        public static final int dp_279 = 2131165542;

        public static final int dp_28 = 2131165543;

        public static final int dp_280 = 2131165544;

        public static final int dp_281 = 2131165545;

        public static final int dp_282 = 2131165546;

        public static final int dp_283 = 2131165547;

        public static final int dp_284 = 2131165548;

        public static final int dp_285 = 2131165549;

        public static final int dp_286 = 2131165550;

        public static final int dp_287 = 2131165551;

        public static final int dp_288 = 2131165552;

        public static final int dp_289 = 2131165553;

        public static final int dp_29 = 2131165554;

        public static final int dp_290 = 2131165555;

        public static final int dp_291 = 2131165556;

        public static final int dp_292 = 2131165557;

        public static final int dp_293 = 2131165558;

        public static final int dp_294 = 2131165559;

        public static final int dp_295 = 2131165560;

        public static final int dp_296 = 2131165561;

        public static final int dp_297 = 2131165562;

        public static final int dp_298 = 2131165563;

        public static final int dp_299 = 2131165564;

        public static final int dp_2_5 = 2131165565;

        public static final int dp_3 = 2131165566;

        public static final int dp_30 = 2131165567;

        public static final int dp_300 = 2131165568;

        public static final int dp_301 = 2131165569;

        public static final int dp_302 = 2131165570;

        public static final int dp_303 = 2131165571;

        public static final int dp_304 = 2131165572;

        public static final int dp_305 = 2131165573;

        public static final int dp_306 = 2131165574;

        public static final int dp_307 = 2131165575;

        public static final int dp_308 = 2131165576;

        public static final int dp_309 = 2131165577;

        public static final int dp_31 = 2131165578;

        public static final int dp_310 = 2131165579;

        public static final int dp_311 = 2131165580;

        public static final int dp_312 = 2131165581;

        public static final int dp_313 = 2131165582;

        public static final int dp_314 = 2131165583;

        public static final int dp_315 = 2131165584;

        public static final int dp_316 = 2131165585;

        public static final int dp_317 = 2131165586;

        public static final int dp_318 = 2131165587;

        public static final int dp_319 = 2131165588;

        public static final int dp_32 = 2131165589;

        public static final int dp_320 = 2131165590;

        public static final int dp_321 = 2131165591;

        public static final int dp_322 = 2131165592;

        public static final int dp_323 = 2131165593;

        public static final int dp_324 = 2131165594;

        public static final int dp_325 = 2131165595;

        public static final int dp_326 = 2131165596;

        public static final int dp_327 = 2131165597;

        public static final int dp_328 = 2131165598;

        public static final int dp_329 = 2131165599;

        public static final int dp_33 = 2131165600;

        public static final int dp_330 = 2131165601;

        public static final int dp_331 = 2131165602;

        public static final int dp_332 = 2131165603;

        public static final int dp_333 = 2131165604;

        public static final int dp_334 = 2131165605;

        public static final int dp_335 = 2131165606;

        public static final int dp_336 = 2131165607;

        public static final int dp_337 = 2131165608;

        public static final int dp_338 = 2131165609;

        public static final int dp_339 = 2131165610;

        public static final int dp_34 = 2131165611;

        public static final int dp_340 = 2131165612;

        public static final int dp_341 = 2131165613;

        public static final int dp_342 = 2131165614;

        public static final int dp_343 = 2131165615;

        public static final int dp_344 = 2131165616;

        public static final int dp_345 = 2131165617;

        public static final int dp_346 = 2131165618;

        public static final int dp_347 = 2131165619;

        public static final int dp_348 = 2131165620;

        public static final int dp_349 = 2131165621;

        public static final int dp_35 = 2131165622;

        public static final int dp_350 = 2131165623;

        public static final int dp_351 = 2131165624;

        public static final int dp_352 = 2131165625;

        public static final int dp_353 = 2131165626;

        public static final int dp_354 = 2131165627;

        public static final int dp_355 = 2131165628;

        public static final int dp_356 = 2131165629;

        public static final int dp_357 = 2131165630;

        public static final int dp_358 = 2131165631;

        public static final int dp_359 = 2131165632;

        public static final int dp_36 = 2131165633;

        public static final int dp_360 = 2131165634;

        public static final int dp_365 = 2131165635;

        public static final int dp_37 = 2131165636;

        public static final int dp_370 = 2131165637;

        public static final int dp_38 = 2131165638;

        public static final int dp_39 = 2131165639;

        public static final int dp_3_5 = 2131165640;

        public static final int dp_4 = 2131165641;

        public static final int dp_40 = 2131165642;

        public static final int dp_400 = 2131165643;

        public static final int dp_408 = 2131165644;

        public static final int dp_41 = 2131165645;

        public static final int dp_410 = 2131165646;

        public static final int dp_42 = 2131165647;

        public static final int dp_422 = 2131165648;

        public static final int dp_43 = 2131165649;

        public static final int dp_44 = 2131165650;

        public static final int dp_45 = 2131165652;

        public static final int dp_46 = 2131165653;

        public static final int dp_47 = 2131165654;

        public static final int dp_472 = 2131165655;

        public static final int dp_48 = 2131165656;

        public static final int dp_480 = 2131165657;

        public static final int dp_49 = 2131165658;

        public static final int dp_4_5 = 2131165659;

        public static final int dp_5 = 2131165660;

        public static final int dp_50 = 2131165661;

        public static final int dp_500 = 2131165662;

        public static final int dp_51 = 2131165663;

        public static final int dp_52 = 2131165664;

        public static final int dp_524 = 2131165665;

        public static final int dp_53 = 2131165666;

        public static final int dp_54 = 2131165667;

        public static final int dp_55 = 2131165668;

        public static final int dp_56 = 2131165669;

        public static final int dp_57 = 2131165670;

        public static final int dp_58 = 2131165671;

        public static final int dp_59 = 2131165672;

        public static final int dp_6 = 2131165673;

        public static final int dp_60 = 2131165674;

        public static final int dp_600 = 2131165675;

        public static final int dp_61 = 2131165676;

        public static final int dp_62 = 2131165677;

        public static final int dp_63 = 2131165678;

        public static final int dp_64 = 2131165679;

        public static final int dp_640 = 2131165680;

        public static final int dp_65 = 2131165681;

        public static final int dp_66 = 2131165682;

        public static final int dp_67 = 2131165683;

        public static final int dp_68 = 2131165684;

        public static final int dp_69 = 2131165685;

        public static final int dp_7 = 2131165686;

        public static final int dp_70 = 2131165687;

        public static final int dp_71 = 2131165688;

        public static final int dp_72 = 2131165689;

        public static final int dp_720 = 2131165690;

        public static final int dp_73 = 2131165691;

        public static final int dp_74 = 2131165692;

        public static final int dp_75 = 2131165693;

        public static final int dp_76 = 2131165694;

        public static final int dp_77 = 2131165695;

        public static final int dp_78 = 2131165696;

        public static final int dp_79 = 2131165697;

        public static final int dp_8 = 2131165698;

        public static final int dp_80 = 2131165699;

        public static final int dp_81 = 2131165700;

        public static final int dp_82 = 2131165701;

        public static final int dp_83 = 2131165702;

        public static final int dp_84 = 2131165703;

        public static final int dp_85 = 2131165704;

        public static final int dp_86 = 2131165705;

        public static final int dp_87 = 2131165706;

        public static final int dp_88 = 2131165707;

        public static final int dp_89 = 2131165708;

        public static final int dp_9 = 2131165709;

        public static final int dp_90 = 2131165710;

        public static final int dp_91 = 2131165711;

        public static final int dp_92 = 2131165712;

        public static final int dp_93 = 2131165713;

        public static final int dp_94 = 2131165714;

        public static final int dp_95 = 2131165715;

        public static final int dp_96 = 2131165716;

        public static final int dp_97 = 2131165717;

        public static final int dp_98 = 2131165718;

        public static final int dp_99 = 2131165719;

        public static final int dp_m_1 = 2131165720;

        public static final int dp_m_10 = 2131165721;

        public static final int dp_m_12 = 2131165723;

        public static final int dp_m_2 = 2131165725;

        public static final int dp_m_20 = 2131165726;

        public static final int dp_m_30 = 2131165727;

        public static final int dp_m_5 = 2131165728;

        public static final int dp_m_60 = 2131165729;

        public static final int dp_m_8 = 2131165730;

        public static final int sp_10 = 2131166159;

        public static final int sp_11 = 2131166160;

        public static final int sp_12 = 2131166161;

        public static final int sp_13 = 2131166162;

        public static final int sp_14 = 2131166163;

        public static final int sp_15 = 2131166164;

        public static final int sp_16 = 2131166165;

        public static final int sp_17 = 2131166166;

        public static final int sp_18 = 2131166167;

        public static final int sp_19 = 2131166168;

        public static final int sp_20 = 2131166169;

        public static final int sp_21 = 2131166170;

        public static final int sp_22 = 2131166171;

        public static final int sp_23 = 2131166172;

        public static final int sp_24 = 2131166173;

        public static final int sp_25 = 2131166174;

        public static final int sp_28 = 2131166175;

        public static final int sp_29 = 2131166176;

        public static final int sp_30 = 2131166177;

        public static final int sp_32 = 2131166178;

        public static final int sp_34 = 2131166179;

        public static final int sp_36 = 2131166180;

        public static final int sp_38 = 2131166181;

        public static final int sp_40 = 2131166182;

        public static final int sp_42 = 2131166183;

        public static final int sp_48 = 2131166184;

        public static final int sp_6 = 2131166185;

        public static final int sp_7 = 2131166186;

        public static final int sp_8 = 2131166187;

        public static final int sp_9 = 2131166188;
    }

    public static final class drawable {

        private drawable() {
        }

        public static final int blue_dot = 2131230871;

        public static final int event_filter_item_checked_selector = 2131231068;

        public static final int event_video_selector = 2131231069;

        public static final int face_filter_bg = 2131231070;

        public static final int forward_selector = 2131231076;

        public static final int green_dot = 2131231115;

        public static final int hm_back_icon = 2131231119;

        public static final int hm_back_icon_white = 2131231120;

        public static final int hm_calendar = 2131231121;

        public static final int hm_calendar_arrow_left = 2131231122;

        public static final int hm_calendar_arrow_right = 2131231123;

        public static final int hm_cancel = 2131231124;

        public static final int hm_check_mark = 2131231125;

        public static final int hm_checked = 2131231126;

        public static final int hm_confirm = 2131231127;

        public static final int hm_download = 2131231128;

        public static final int hm_event_filter = 2131231129;

        public static final int hm_face_close = 2131231130;

        public static final int hm_face_default = 2131231131;

        public static final int hm_filter_btn = 2131231132;

        public static final int hm_forward_30 = 2131231133;

        public static final int hm_forward_30_selected = 2131231134;

        public static final int hm_human_close = 2131231135;

        public static final int hm_motion_close = 2131231136;

        public static final int hm_mute_off = 2131231137;

        public static final int hm_mute_on = 2131231138;

        public static final int hm_no_video_icon = 2131231139;

        public static final int hm_none_message_img = 2131231140;

        public static final int hm_pause_video = 2131231141;

        public static final int hm_pause_video_selected = 2131231142;

        public static final int hm_play_video = 2131231143;

        public static final int hm_play_video_selected = 2131231144;

        public static final int hm_purple_close_icon = 2131231145;

        public static final int hm_replay_30 = 2131231146;

        public static final int hm_replay_30_selected = 2131231147;

        public static final int hm_seek_bar_bg = 2131231148;

        public static final int hm_seek_bar_thumb = 2131231149;

        public static final int hm_snap_default = 2131231150;

        public static final int hm_speaker_off = 2131231151;

        public static final int hm_speaker_on = 2131231152;

        public static final int hm_speed = 2131231153;

        public static final int hm_speed_grey = 2131231154;

        public static final int hm_timeline_calendar = 2131231155;

        public static final int hm_timeline_calendar_pressed = 2131231156;

        public static final int hm_timeline_full_screen = 2131231157;

        public static final int hm_timeline_menu_off = 2131231158;

        public static final int hm_timeline_menu_on = 2131231159;

        public static final int hm_timeline_mute = 2131231160;

        public static final int hm_timeline_mute_pressed = 2131231161;

        public static final int hm_timeline_setting = 2131231162;

        public static final int hm_timeline_sound = 2131231163;

        public static final int hm_timeline_sound_pressed = 2131231164;

        public static final int hm_unchecked = 2131231165;

        public static final int hm_yellow_close_icon = 2131231166;

        public static final int hm_zoom_in = 2131231167;

        public static final int hm_zoom_out = 2131231168;

        public static final int human_filter_bg = 2131231172;

        public static final int ic_launcher_background = 2131231176;

        public static final int ic_launcher_foreground = 2131231177;

        public static final int media_render_view_bg = 2131231368;

        public static final int motion_filter_bg = 2131231395;

        public static final int move_dialog_shape = 2131231398;

        public static final int multiple_choice_nomal = 2131231411;

        public static final int multiple_choice_sel = 2131231412;

        public static final int pause_video_selector = 2131231472;

        public static final int pink_dot = 2131231478;

        public static final int play_video_selector = 2131231479;

        public static final int progress_bar_states = 2131231497;

        public static final int purple_dot = 2131231503;

        public static final int purple_filter_bg = 2131231504;

        public static final int replay_selector = 2131231560;

        public static final int second_screen_top_bg = 2131231598;

        public static final int three_d_center_selected = 2131231656;

        public static final int three_d_center_unselected = 2131231657;

        public static final int timeline_calendar_selector = 2131231662;

        public static final int timeline_mute_selector = 2131231663;

        public static final int timeline_sound_selector = 2131231664;

        public static final int yellew_dot = 2131231751;

        public static final int yellew_filter_bg = 2131231752;
    }

    public static final class id {

        private id() {
        }

        public static final int alarm_image_iv = 2131296441;

        public static final int arrow_left_btn = 2131296555;

        public static final int arrow_right_btn = 2131296556;

        public static final int back_iv = 2131296597;

        public static final int back_rl = 2131296600;

        public static final int background_view = 2131296605;

        public static final int bottom_line_image = 2131296689;

        public static final int bottom_ll = 2131296690;

        public static final int calendar_layout = 2131296743;

        public static final int calendar_month_text = 2131296744;

        public static final int calendar_view = 2131296748;

        public static final int calendar_year_text = 2131296750;

        public static final int cancel_download = 2131296765;

        public static final int cancel_layout = 2131296767;

        public static final int cancel_line = 2131296768;

        public static final int cancel_view = 2131296770;

        public static final int capture_image = 2131296774;

        public static final int close_event_im = 2131296856;

        public static final int container = 2131296932;

        public static final int control_group = 2131296952;

        public static final int control_video_ll = 2131296956;

        public static final int cur_time_tv = 2131296978;

        public static final int current_day_tv = 2131296985;

        public static final int current_time_tv = 2131296993;

        public static final int detail_container_rl = 2131297079;

        public static final int download_prompt = 2131297278;

        public static final int download_rl = 2131297280;

        public static final int download_view = 2131297286;

        public static final int eventListView_rl = 2131297378;

        public static final int event_checkbox = 2131297380;

        public static final int event_count_tv = 2131297381;

        public static final int event_createtime_tv = 2131297384;

        public static final int event_duration_tv = 2131297385;

        public static final int event_filter_background_view = 2131297386;

        public static final int event_filter_iv = 2131297387;

        public static final int event_filter_list = 2131297388;

        public static final int event_filter_menu = 2131297389;

        public static final int event_filter_view = 2131297390;

        public static final int event_icon_iv = 2131297392;

        public static final int event_name = 2131297395;

        public static final int event_recyclerView = 2131297397;

        public static final int event_type_iv = 2131297401;

        public static final int event_type_tv = 2131297406;

        public static final int face_checkbox = 2131297414;

        public static final int face_group = 2131297418;

        public static final int face_view = 2131297441;

        public static final int filter_close_face = 2131297462;

        public static final int filter_close_human = 2131297463;

        public static final int filter_close_motion = 2131297464;

        public static final int filter_confirm_btn = 2131297465;

        public static final int filter_iv = 2131297468;

        public static final int filter_scrollview = 2131297469;

        public static final int forward_imgBtn = 2131297491;

        public static final int full_screen = 2131297510;

        public static final int hmMediaRenderView = 2131297582;

        public static final int human_checkbox = 2131297621;

        public static final int human_group = 2131297626;

        public static final int human_view = 2131297637;

        public static final int imageView12 = 2131297660;

        public static final int imageView5 = 2131297680;

        public static final int item_view = 2131297803;

        public static final int iv_camera_bg = 2131297805;

        public static final int line = 2131297941;

        public static final int line1 = 2131297943;

        public static final int line_image = 2131297957;

        public static final int ll_container = 2131297972;

        public static final int ll_week = 2131297974;

        public static final int load_fail_layout = 2131297978;

        public static final int loading_progress = 2131297988;

        public static final int loading_progress_tv = 2131297989;

        public static final int mark_2x_iv = 2131298041;

        public static final int mark_3x_iv = 2131298042;

        public static final int mark_common_iv = 2131298044;

        public static final int mark_smart_iv = 2131298045;

        public static final int motion_checkbox = 2131298145;

        public static final int motion_view = 2131298157;

        public static final int multiple_tv = 2131298196;

        public static final int mute_iv = 2131298199;

        public static final int new_speed_root_layout = 2131298248;

        public static final int new_speed_select_view = 2131298249;

        public static final int no_video_rl = 2131298292;

        public static final int noneMessageView = 2131298295;

        public static final int none_message_tv = 2131298297;

        public static final int play_control_iv = 2131298474;

        public static final int play_control_rl = 2131298475;

        public static final int play_imgBtn = 2131298478;

        public static final int play_iv = 2131298479;

        public static final int progressBar_rl = 2131298537;

        public static final int recyclerView = 2131298630;

        public static final int relayout_camera_bg = 2131298655;

        public static final int render_view = 2131298684;

        public static final int replay_imgBtn = 2131298689;

        public static final int root_view = 2131298738;

        public static final int seekBar = 2131298822;

        public static final int select_box = 2131298831;

        public static final int select_event_filter_list = 2131298837;

        public static final int select_icon = 2131298838;

        public static final int separator_tv = 2131298878;

        public static final int setting_iv = 2131298925;

        public static final int setting_rl = 2131298937;

        public static final int speaker_iv = 2131299033;

        public static final int speaker_rl = 2131299034;

        public static final int speed_2x = 2131299037;

        public static final int speed_3x = 2131299038;

        public static final int speed_common = 2131299040;

        public static final int speed_iv = 2131299041;

        public static final int speed_loading_tv = 2131299042;

        public static final int speed_playback_cache_loading = 2131299043;

        public static final int speed_select_view = 2131299044;

        public static final int speed_smart = 2131299045;

        public static final int speed_tv = 2131299046;

        public static final int start_download = 2131299067;

        public static final int tag_first = 2131299181;

        public static final int textView = 2131299215;

        public static final int textView2 = 2131299225;

        public static final int textView3 = 2131299232;

        public static final int textView4 = 2131299237;

        public static final int textView5 = 2131299241;

        public static final int textView6 = 2131299244;

        public static final int three_d_bottom_line = 2131299268;

        public static final int three_d_center_iv = 2131299269;

        public static final int three_d_left_line = 2131299273;

        public static final int three_d_right_line = 2131299274;

        public static final int three_d_top_line = 2131299275;

        public static final int timeLineView = 2131299284;

        public static final int timeLineView_container = 2131299285;

        public static final int time_line = 2131299293;

        public static final int timeline_calendar = 2131299323;

        public static final int timeline_download = 2131299325;

        public static final int timeline_menu = 2131299326;

        public static final int timeline_menu_iv = 2131299327;

        public static final int timeline_sound = 2131299328;

        public static final int timeline_speed = 2131299329;

        public static final int title_line = 2131299359;

        public static final int title_name = 2131299360;

        public static final int title_tv = 2131299366;

        public static final int title_view = 2131299367;

        public static final int total_duration_tv = 2131299385;

        public static final int tv_icontip = 2131299419;

        public static final int view = 2131299568;

        public static final int view1 = 2131299569;

        public static final int view2 = 2131299580;

        public static final int webview = 2131299642;

        public static final int webview_pb = 2131299644;

        public static final int zoom_iv = 2131299764;
    }

    public static final class layout {

        private layout() {
        }

        public static final int capture_video_image = 2131493027;

        public static final int custom_week_bar = 2131493051;

        public static final int event_filter_face = 2131493140;

        public static final int event_filter_human = 2131493141;

        public static final int event_filter_item_layout = 2131493142;

        public static final int event_filter_layout = 2131493143;

        public static final int event_filter_motion = 2131493144;

        public static final int filter_layout = 2131493155;

        public static final int hm_image_play_main = 2131493187;

        public static final int hm_local_play_main = 2131493188;

        public static final int loading_dialog_layout = 2131493243;

        public static final int message_calendar_layout = 2131493279;

        public static final int new_speed_select = 2131493349;

        public static final int none_message_view = 2131493354;

        public static final int purchase_main = 2131493414;

        public static final int second_screen_top_bg = 2131493447;

        public static final int select_event_filter_item_layout = 2131493458;

        public static final int speed_playback_cache_loading_layout = 2131493484;

        public static final int speed_select = 2131493485;

        public static final int speed_select_item_layout = 2131493486;

        public static final int three_d_position_view = 2131493511;

        public static final int timeline_list_item = 2131493518;

        public static final int timeline_view = 2131493520;
    }

    public static final class mipmap {

        private mipmap() {
        }

        public static final int check_speed_selector = 2131624018;

        public static final int ic_launcher = 2131624216;

        public static final int ic_launcher_round = 2131624217;

        public static final int speed_cancel_select_icon = 2131624496;
    }

    public static final class string {

        private string() {
        }

        public static final int alarm_click_doorbell_label = 2131820645;

        public static final int alarm_face_detect_label = 2131820651;

        public static final int alarm_motion_detect_label = 2131820659;

        public static final int alarm_select_detect_label = 2131820675;

        public static final int alert_title = 2131820696;

        public static final int alipay_code_fail = 2131820698;

        public static final int alipay_code_user_canceled = 2131820701;

        public static final int bird_recognition = 2131820797;

        public static final int can_select_multiple_events_download = 2131820880;

        public static final int cancel_btn = 2131820881;

        public static final int client_download_sdcard_record_buy_cloud_service_dialog_tips = 2131820955;

        public static final int client_timeline_current_time_no_video_tips = 2131820973;

        public static final int client_timeline_event_count_label = 2131820974;

        public static final int cloud_paypal_paying = 2131820996;

        public static final int cloudlist_cloud_service_get_btn = 2131821013;

        public static final int create_orderid_fail = 2131821120;

        public static final int device_select_time = 2131821243;

        public static final int hm_device_time_download = 2131821488;

        public static final int hm_device_time_voice = 2131821489;

        public static final int load_url_fail_tips = 2131821578;

        public static final int message_no_message_tips = 2131821691;

        public static final int no_events_tips = 2131821799;

        public static final int not_sdcard = 2131821843;

        public static final int ok_btn = 2131821873;

        public static final int order_paid_fail = 2131821894;

        public static final int order_paid_success = 2131821895;

        public static final int purchase_cloudservice_tips_when_offline = 2131822046;

        public static final int push_body_detected_alert_title = 2131822048;

        public static final int record_video_hour_min_sec = 2131822073;

        public static final int remote_download_not_supported = 2131822121;

        public static final int speed_cache_loading = 2131822362;

        public static final int speed_playback_common_label = 2131822363;

        public static final int speed_playback_label = 2131822364;

        public static final int speed_playback_loading_tips = 2131822365;

        public static final int speed_playback_smart_label = 2131822366;

        public static final int speed_playback_smart_tips = 2131822367;

        public static final int speed_playback_tips = 2131822368;

        public static final int squirrel_detection = 2131822372;

        public static final int tap_anywhere_to_reload_tips = 2131822445;

        public static final int time_zone_date_label = 2131822497;

        public static final int timeline_voice_calls = 2131822501;

        public static final int video_list_video_time_duration_label = 2131822585;

        public static final int video_list_video_time_duration_label_sec = 2131822586;
    }

    public static final class style {

        private style() {
        }

        public static final int MyProgressBar = 2131886393;

        public static final int dialogNoBg = 2131887164;

        public static final int line_image = 2131887173;

        public static final int line_vertical_image = 2131887174;

        public static final int zj_title_txt = 2131887201;
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] LocalFilePlayView = {2130969685, 2130969960, 2130969961};

        public static final int LocalFilePlayView_show_views = 0;

        public static final int LocalFilePlayView_title_text = 1;

        public static final int LocalFilePlayView_title_text_clolor = 2;
    }
}
