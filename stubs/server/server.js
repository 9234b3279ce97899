// Stand-in for the app's own backend (every endpoint the app posts to, at /<R.string name>) and for
// the install-attribution server (/xinstall/...), which can't be had. Node 20, built-ins only.
// State lives in memory, seeded from seed.json beside this file. Replies are one line of JSON, HTTP 200.
// Test helpers: GET /stub/sms?phone=, /stub/expire?phone=[&refresh=1], /stub/install?code=[&channel=]
// [&restricted=1&lock=60], /stub/version?v=[&content=], /stub/grade?phone=&g= (team grade),
// /stub/order?phone=&goods=[&status=&days=], /stub/red?phone=[&amount=&describe=&state=&days=], /stub/feedback, /stub/price?goodsId=&price=, /stub/reset.
'use strict';
const http = require('http'), zlib = require('zlib'), fs = require('fs'), path = require('path'), crypto = require('crypto');
const PORT = +process.env.PORT || 8899, BASE = `http://127.0.0.1:${PORT}`;
const TTL = (+process.env.TOKEN_TTL || 7200) * 1000, SMS_TTL = 5 * 60000, PAGE = 10, DAY = 864e5, WITHDRAW_DAY = 3;
const PLAT = {1: '唯品会', 2: '京东', 3: '淘宝', 4: '拼多多', 5: '天猫'};
const HOSTS = {1: 'detail.vip.shop.example/detail-%.html', 2: 'item.jd.shop.example/%.html',
  3: 'item.taobao.shop.example/item.htm?id=%', 4: 'mobile.pdd.shop.example/goods.html?goods_id=%', 5: 'detail.tmall.shop.example/item.htm?id=%'};

// ---------- helpers ----------
const m = x => (Math.round((+x || 0) * 100) / 100).toFixed(2);
const pad = n => String(n).padStart(2, '0');
const fmtDay = t => { const d = new Date(t); return `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())}`; };
const fmtT = t => { const d = new Date(t); return `${fmtDay(t)}T${pad(d.getHours())}:${pad(d.getMinutes())}:${pad(d.getSeconds())}`; };
const fmtM = t => fmtT(t).replace('T', ' ').slice(0, 16);
const today = () => fmtDay(Date.now());
const isToday = t => fmtDay(t) === today();
const monthOf = t => fmtDay(t).slice(0, 7);
const rnd = n => crypto.randomBytes(n).toString('hex');
const hash = s => crypto.createHash('md5').update(String(s)).digest().readUInt32BE(0);
// A time still ahead today falls in the last minute (no earlier than midnight), later hours nearer now;
// the seed passes one now, so that equal hours stay equal.
const ago = (days, hour = 10, now = Date.now()) => {
  const d = new Date(now); d.setHours(0, 0, 0, 0); const t = d.getTime() - days * DAY + hour * 36e5;
  return t > now ? now - Math.floor(Math.min(60000, now - d.getTime()) * 36e5 / (t - now + 36e5)) : t;
};
const img = (name, w, h) => `${BASE}/img/${name}.png` + (w ? `?w=${w}&h=${h}` : '');
const ok = (data = null, msg = '请求成功') => ({code: 0, msg, data});
const err = (code, msg, data = null) => ({code, msg, data});
const pageOf = (arr, b) => { const p = Math.max(1, parseInt(b.pageNum) || 1); return arr.slice((p - 1) * PAGE, p * PAGE); };
const mask = p => p ? p.slice(0, 3) + '****' + p.slice(7) : '用户';
const nameOf = u => u.userName || mask(u.phone);

// ---------- state ----------
let S;
function reset() {
  const seed = JSON.parse(fs.readFileSync(path.join(__dirname, 'seed.json'), 'utf8')), now = Date.now();
  S = {seed, products: seed.products, byGoods: new Map(seed.products.map(p => [p.goodsId, p])), users: [], tokens: new Map(),
    refresh: new Map(), sms: new Map(), prov: new Map(), bind: new Map(), collections: new Map(), feedback: [], uploads: new Map(),
    events: [], version: Object.assign({}, seed.version), install: {pending: null, restricted: false, lock: 0, devices: new Map()}};
  for (const s of seed.users) {
    const u = newUser(s.phone, s.userId);
    Object.assign(u, {userName: s.userName, referralCode: s.referralCode, superiorCode: s.superiorCode, sex: s.sex || 0,
      growth: s.growth || 0, balance: s.balance || 0, redBalance: s.redBalance || 0, weChatApp: s.weChatApp || '0',
      alipay: s.alipay || '0', operatorGrade: s.operatorGrade || 1, joinedAt: ago(s.joinedDays || 0, 9, now), streak: s.streak || 0,
      lastSignin: s.lastSigninDays != null ? fmtDay(Date.now() - s.lastSigninDays * DAY) : null, newRedClaimed: !!s.newRedClaimed,
      pddAuth: !!s.pddAuth, claims: Object.assign({}, s.claims)});
    if (s.wechat) S.prov.set('wx:' + s.wechat, u.userId);
    if (s.alipayCode) S.prov.set('ali:' + s.alipayCode, u.userId);
    if (s.accessToken) S.tokens.set(s.accessToken, {uid: u.userId, exp: Date.now() + 365 * DAY});
    if (s.refreshToken) { u.refresh = s.refreshToken; S.refresh.set(s.refreshToken, u.userId); }
  }
  S.orders = seed.orders.map(o => ({no: o.no, uid: o.user, goodsId: o.goods, status: o.status, num: o.num, at: ago(o.days, 10 + o.num, now)}));
  S.tx = seed.profits.map(t => ({uid: t.user, type: t.type, amount: t.amount, at: ago(t.days, 15, now)}));
  S.red = seed.redRecords.map(r => ({uid: r.user, amount: r.amount, describe: r.describe, state: r.state, at: ago(r.days, 8, now)}));
}
function newUser(phone, id) {
  const userId = id || String(Math.max(10000, ...S.users.map(x => +x.userId)) + 1);
  let code; do code = 'M' + crypto.randomBytes(3).toString('hex').toUpperCase().slice(0, 5); while (S.users.some(u => u.referralCode === code));
  const u = {userId, phone, userName: null, referralCode: code, superiorCode: null, sex: 0, headimgurl: img('avatar-' + userId, 120, 120),
    growth: 0, balance: 0, redBalance: 0, weChatApp: '0', alipay: '0', operatorGrade: 1, joinedAt: Date.now(), streak: 0,
    lastSignin: null, packet: 0, newRedClaimed: false, pddAuth: false, zeroGoods: null, claims: {}};
  S.users.push(u);
  return u;
}
const userById = id => S.users.find(u => u.userId === id);
const userByPhone = p => S.users.find(u => u.phone === p);
const userByCode = c => S.users.find(u => u.referralCode.toUpperCase() === String(c).toUpperCase());

// ---------- tokens and SMS ----------
function login(u, msg) {
  const access = rnd(16);
  S.tokens.set(access, {uid: u.userId, exp: Date.now() + TTL});
  if (!u.refresh) { u.refresh = rnd(16); S.refresh.set(u.refresh, u.userId); }
  return ok({access_token: access, refresh_token: u.refresh, user: {userId: u.userId, sex: u.sex, referralCode: u.referralCode,
    headimgurl: u.headimgurl, userName: u.userName, userLogin: u.phone, phone: u.phone}}, msg);
}
function sendSms(phone, purpose) {
  const code = String(crypto.randomInt(100000, 1000000));
  const box = S.sms.get(phone) || [];
  box.push({code, purpose, time: fmtT(Date.now()), at: Date.now(), used: false, text: `您的${purpose}验证码是${code}，5分钟内有效。`});
  S.sms.set(phone, box);
  return code;
}
function checkSms(phone, code) {
  const last = (S.sms.get(phone) || []).filter(s => !s.used && Date.now() - s.at < SMS_TTL).pop();
  if (!last || last.code !== String(code)) return false;
  last.used = true;
  return true;
}

// ---------- products ----------
const goodsUrl = p => 'https://' + HOSTS[p.type].replace('%', p.goodsId);
function flashTimes(p) {
  const base = Math.floor(Date.now() / 36e5) * 36e5, start = base + p.flash.startMin * 60000;
  const d = new Date(start);
  return {start, end: base + p.flash.endMin * 60000, str: `${pad(d.getHours())}:${pad(d.getMinutes())}开抢`};
}
function item(p) {
  const f = p.flash && flashTimes(p);
  return {goodsId: p.goodsId, goodsTitle: p.goodsTitle, pictUrl: img('g' + p.goodsId), commission: m(p.commission), price: m(p.price),
    storeName: p.storeName, type: p.type, goodsUrl: goodsUrl(p), spotPrice: m(p.spotPrice), isValid: '1', priceRatio: p.priceRatio || '1',
    priceFloat: null, strStartTime: f ? f.str : null, volume: String(p.volume), coupon: p.coupon != null ? String(p.coupon) : null,
    startTime: f ? f.start : null, endTime: f ? f.end : null, shareMakeMoney: m(p.commission * 0.2), recommend: p.recommend ? '1' : '0',
    orderGetEnvelopeBalance: p.envelope != null ? m(p.envelope) : null, discount: f ? `限量${p.flash.stock}件` : null, minId: null};
}
const items = arr => arr.map(item);
const ratio = p => p.commission / p.price;
const lists = {
  pathlimitedtimekill: () => S.products.filter(p => p.flash).sort((a, b) => flashTimes(a).end - flashTimes(b).end),
  pathhighcommission: () => [...S.products].sort((a, b) => ratio(b) - ratio(a)),
  pathnine: () => S.products.filter(p => p.price <= 9.9).sort((a, b) => a.price - b.price),
  freefornewcomers: () => S.products.filter(p => p.newcomer),
  salesvolume: () => [...S.products].sort((a, b) => b.volume - a.volume),
  foodie: () => S.products.filter(p => p.commission >= p.price).sort((a, b) => b.volume - a.volume),
  today_recomment: () => S.products.filter(p => p.recommend),
};
// Products a link in the text points at (by goods id inside a URL).
function fromLink(text) {
  const found = [];
  for (const url of String(text).match(/https?:\/\/[^\s，。】」"']+/g) || [])
    for (const id of url.match(/\d{6,}/g) || []) if (S.byGoods.has(id) && !found.includes(S.byGoods.get(id))) found.push(S.byGoods.get(id));
  return found;
}
function guessPlat(t) {
  const s = String(t).toLowerCase();
  if (/唯品会|vip/.test(s)) return 1;
  if (/京东|jd/.test(s)) return 2;
  if (/天猫|tmall/.test(s)) return 5;
  if (/淘宝|taobao|淘口令|[￥$€][a-z0-9]{6,}[￥$€]/i.test(s)) return 3;
  if (/拼多多|pdd|yangkeduo/.test(s)) return 4;
  return 0;
}
function search(kw, code) {
  const plats = code === 3 ? [3, 5] : code >= 1 && code <= 5 ? [code] : [1, 2, 3, 4, 5];
  const words = String(kw).toLowerCase().split(/\s+/).filter(Boolean);
  const text = p => (p.goodsTitle + p.storeName + PLAT[p.type]).toLowerCase();
  const pool = S.products.filter(p => plats.includes(p.type));
  let hit = pool.filter(p => words.every(w => text(p).includes(w)));
  if (!hit.length) {
    const chars = [...new Set(words.join(''))];
    hit = pool.filter(p => chars.filter(c => text(p).includes(c)).length * 2 >= chars.length && chars.length > 1);
  }
  return hit;
}
const SORTS = {1: (a, b) => b.price - a.price, 2: (a, b) => a.price - b.price, 3: (a, b) => b.volume - a.volume,
  4: (a, b) => a.volume - b.volume, 5: (a, b) => b.commission - a.commission, 6: (a, b) => a.commission - b.commission};

// ---------- users' money, orders and team ----------
function orderJson(o) {
  const p = S.byGoods.get(o.goodsId);
  return {goodsId: p.goodsId, goodsTitle: p.goodsTitle, pictUrl: img('g' + p.goodsId), commission: m(p.commission * o.num), price: m(p.price),
    storeName: p.storeName, startTime: fmtT(o.at), endTime: fmtT(o.at + 14 * DAY), orderStatus: o.status, itemNum: String(o.num),
    orderNumber: o.no, purchasePrice: m(p.price * o.num), type: p.type, isValid: '1'};
}
function team(u) {
  const l1 = S.users.filter(x => x.superiorCode === u.referralCode);
  const c1 = new Set(l1.map(x => x.referralCode));
  const l2 = S.users.filter(x => c1.has(x.superiorCode));
  const rows = [];
  for (const [lv, members, rate] of [['1', l1, 0.2], ['2', l2, 0.1]])
    for (const o of S.orders) {
      const who = members.find(x => x.userId === o.uid);
      if (who) rows.push({o, who, lv, p: S.byGoods.get(o.goodsId), share: o.status === '4' ? 0 : S.byGoods.get(o.goodsId).commission * o.num * rate});
    }
  rows.sort((a, b) => b.o.at - a.o.at);
  return {l1, l2, all: [...l1, ...l2], rows};
}
const sum = (arr, f) => arr.reduce((s, x) => s + f(x), 0);
function signStreak(u) {
  return u.lastSignin === today() || u.lastSignin === fmtDay(Date.now() - DAY) ? u.streak : 0;
}
function memberRow(x, extra) {
  const t = team(x), own = S.orders.filter(o => o.uid === x.userId);
  return Object.assign({userId: x.userId, userName: nameOf(x), headimgurl: x.headimgurl, operatorBalance: m(x.balance),
    operatorGrade: String(x.operatorGrade), operatorPower: String(x.operatorGrade), todayOrder: String(own.filter(o => isToday(o.at)).length),
    todayProfit: m(sum(t.rows.filter(r => isToday(r.o.at)), r => r.share)), todayPullNew: String(t.all.filter(y => isToday(y.joinedAt)).length),
    totalOrder: String(own.length), totalPeopleNumber: String(t.all.length), totalProfit: m(sum(t.rows, r => r.share)), balance: m(x.balance),
    type: '1', addOperatorTime: fmtT(x.joinedAt), endOrderTime: null, startOrderTime: null}, extra);
}
function teamTaskRows(u) {
  const g = Math.min(u.operatorGrade, 5) - 1, t = team(u);
  const cur = {profit: Math.floor(sum(t.rows, r => r.share)), friends: t.l1.length, signin: signStreak(u)};
  return S.seed.teamTasks.map(k => ({id: k.id, name: k.name, taskNum: String(k.targets[g]),
    teamTaskNum: String(Math.min(cur[k.kind], k.targets[g])), iocUrl: img('task-' + k.kind, 96, 96), skipUrl: k.kind === 'friends' ? 'invite' : 'home'}));
}
const TASK_DONE = {
  signin: u => u.lastSignin === today(),
  orderToday: u => S.orders.some(o => o.uid === u.userId && isToday(o.at)),
  inviteToday: u => S.users.some(x => x.superiorCode === u.referralCode && isToday(x.joinedAt)),
  psersonInfo: u => !!u.userName, invitationCode: u => !!u.superiorCode, authorize: u => u.weChatApp === '1',
  zfbAuthorize: u => u.alipay === '1', firstOrder: u => S.orders.some(o => o.uid === u.userId),
};
function taskJson(u, t, daily) {
  const claimed = daily ? u.claims[t.id] === today() : !!u.claims[t.id];
  return {id: t.id, name: t.name, taskNum: '1', taskStatus: claimed ? '2' : TASK_DONE[t.kind](u) ? '1' : '0', growthValue: String(t.growthValue),
    iocUrl: img('task-' + t.kind, 96, 96), skipUrl: t.skipUrl};
}
function addRed(u, amount, describe, state) {
  u.redBalance = Math.round((u.redBalance + (state === 1 ? amount : -amount)) * 100) / 100;
  S.red.push({uid: u.userId, amount, describe, state, at: Date.now()});
}
function personalCenter(u) {
  const own = S.orders.filter(o => o.uid === u.userId);
  return {userName: nameOf(u), referralCode: u.referralCode, headimgurl: u.headimgurl, grade: String(u.growth), orderCount: String(own.length),
    reimbursementBalance: m(sum(own.filter(o => o.status === '2' || o.status === '6'), o => S.byGoods.get(o.goodsId).commission * o.num)),
    superiorCode: u.superiorCode, userBalance: m(u.balance), alipay: u.alipay, weChatApp: u.weChatApp, redEnvelopeBalance: m(u.redBalance)};
}
function providerLogin(kind, b) {
  const code = String(b.keyWord || '');
  if (!code) return err(1013, '授权登录失败');
  const key = kind + ':' + code, uid = S.prov.get(key);
  if (uid) return login(userById(uid));
  const bindKey = rnd(12);
  S.bind.set(bindKey, key);
  return err(1015, '请绑定手机号', bindKey);
}
function providerSet(kind, field, b, u) {
  const code = String(b.keyWord || '');
  if (!code) return err(1013, '授权失败');
  const key = kind + ':' + code, uid = S.prov.get(key);
  if (uid && uid !== u.userId) return err(1016, '该账号已绑定其他用户');
  S.prov.set(key, u.userId);
  u[field] = '1';
  return ok();
}

// ---------- API routes: name -> [auth mode, handler(body, user)] ----------
// auth: 'none' ignores the header, 'opt' checks it when sent, 'req' needs a live token.
const api = {
  pathcode: ['none', b => {
    const phone = String(b.keyWord || '');
    if (!/^1\d{10}$/.test(phone)) return err(1005, '手机号码不存在或者错误');
    sendSms(phone, '登录');
    return ok(null, '验证码已发送');
  }],
  pathsignin: ['none', b => {
    const phone = String(b.phone || '');
    if (!/^1\d{10}$/.test(phone)) return err(1005, '手机号码不存在或者错误');
    if (b.code == null || b.code === '') return err(2000, '验证码不能为空');
    if (!checkSms(phone, b.code)) return err(2001, '验证码错误');
    return login(userByPhone(phone) || newUser(phone));
  }],
  binding_mobile_phone: ['none', b => {
    const phone = String(b.keyWord || ''), key = S.bind.get(String(b.key || ''));
    if (!key) return err(1013, '授权登录失败');
    if (!/^1\d{10}$/.test(phone)) return err(1005, '手机号码不存在或者错误');
    if (!checkSms(phone, b.id)) return err(2001, '验证码错误');
    const u = userByPhone(phone) || newUser(phone), kind = key.split(':')[0];
    if ([...S.prov].some(([k, id]) => id === u.userId && k.startsWith(kind + ':') && k !== key)) return err(1016, '该账号已绑定其他用户');
    S.prov.set(key, u.userId);
    S.bind.delete(String(b.key));
    u[kind === 'wx' ? 'weChatApp' : 'alipay'] = '1';
    return login(u);
  }],
  wechat_empower: ['none', b => providerLogin('wx', b)],
  alipay_admin: ['none', b => providerLogin('ali', b)],
  alipay_empower: ['none', () => ok('apiname=com.alipay.account.auth&app_id=2021000000000000&app_name=mc&auth_type=AUTHACCOUNT' +
    `&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=2088000000000000&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=mxs-login&sign=${hash('mxs-login')}`)],
  wechat_empower_set: ['req', (b, u) => providerSet('wx', 'weChatApp', b, u)],
  aplipay_empower_set: ['req', (b, u) => providerSet('ali', 'alipay', b, u)],
  getToken: ['none', b => {
    const uid = S.refresh.get(String(b.keyWord || ''));
    return uid ? login(userById(uid), '执行成功') : err(999, '登录过期，请重新登录');
  }],
  admin_information: ['req', (b, u) => ok(personalCenter(u))],
  modify_user_information: ['req', (b, u) => {
    const n = String(b.userName || '').trim();
    if (!n || n.length > 14) return err(3000, '修改失败');
    u.userName = n;
    return ok(null, '请求成功');
  }],
  inputcode: ['req', (b, u) => {
    const inv = b.keyWord ? userByCode(String(b.keyWord).trim()) : null;
    if (!inv) return err(30001, '邀请码不存在或者不能更改');
    if (inv === u) return err(30003, '不能绑定自己的邀请码');
    if (u.superiorCode) return err(30001, '邀请码不存在或者不能更改');
    if (team(u).all.includes(inv)) return err(7004, '不能绑定你的成员');
    u.superiorCode = inv.referralCode;
    u.joinedAt = Date.now();
    S.events.push(`${mask(u.phone)} 加入了 ${nameOf(inv)} 的团队`);
    return ok(nameOf(inv));
  }],
  query_Invitenew: ['req', (b, u) => ok(team(u).l1.sort((a, c) => c.joinedAt - a.joinedAt).map(x => ({userName: nameOf(x), headimgurl: x.headimgurl})))],
  guess_like: ['opt', (b, u) => {
    const seed = today() + (u ? u.userId : '');
    return ok(items(pageOf([...S.products].sort((a, c) => hash(seed + a.goodsId) - hash(seed + c.goodsId)), b)));
  }],
  searchAdvertsAndBroadcasts: ['none', () => ok({broadcastVos: [...S.seed.broadcasts, ...S.events.slice(-5)].map(content => ({content})),
    advertVos: S.seed.banners.map(a => ({skipUrl: a.skipUrl, pictureUrl: img(a.picture, 750, 300), advertisingType: a.advertisingType}))})],
  search: ['opt', b => {
    const kw = String(b.keyWord || '').trim(), code = parseInt(b.code) || 0;
    if (/http/.test(kw)) {
      const f = fromLink(kw);
      return f.length ? {code: 6003, msg: '商品链接', data: items(f)} : err(6001, '链接异常，请核对后再搜索');
    }
    if (!kw) return err(8001, '入参不能为空');
    const hit = search(kw, code), sort = SORTS[parseInt(b.id)];
    if (sort) hit.sort(sort); else hit.sort((a, c) => c.volume - a.volume);
    return ok({type: String(code), key: null, data: items(pageOf(hit, b))});
  }],
  clipboardSearchgoods: ['opt', b => {
    const text = String(b.keyWord || ''), f = fromLink(text);
    if (f.length) return ok(items(f));
    const rest = text.replace(/https?:\/\/\S+/g, '').replace(/[【】「」\[\]()（）!！,，。:：]|复制|打开|浏览器|链接|手机淘宝|京东|拼多多|唯品会|天猫/g, ' ').trim().replace(/\s+/g, ' ');
    if (rest.length >= 2) return ok({type: String(guessPlat(text)), key: rest});
    return err(6006, '搜索商品不存在');
  }],
  judge_TkL: ['opt', b => {
    const text = String(b.keyWord || '').trim();
    const f = S.products.filter(p => text.includes(p.goodsTitle) || text.includes(p.goodsId));
    if (f.length) return ok(items(f));
    return text ? ok(String(guessPlat(text))) : err(6006, '搜索商品不存在');
  }],
  detail: ['opt', (b, u) => {
    const p = S.byGoods.get(String(b.keyWord || ''));
    if (!p) return err(6000, '该商品已经下架或者不是联盟商品');
    const h = hash(p.goodsId), pts = i => (4.5 + ((h >>> i) % 5) / 10).toFixed(1);
    return ok(Object.assign(item(p), {babyDescriptionPoints: pts(0), logisticsDescriptionPoints: pts(3), shopDescriptionPoints: pts(6),
      redEnvelopeDeduction: p.deduction != null ? m(p.deduction) : null, strStartTime: p.coupon != null ? fmtDay(Date.now()).replace(/-/g, '.') : null,
      strEndTime: p.coupon != null ? fmtDay(Date.now() + 7 * DAY).replace(/-/g, '.') : null, highestCommission: m(p.commission * 1.6),
      userRedEnvelopeBalance: u ? m(u.redBalance) : '0.00', smallImages: [1, 2, 3].map(i => img(`g${p.goodsId}` + (i > 1 ? `-${i}` : ''))),
      goodsDetaiImages: [1, 2].map(i => img(`g${p.goodsId}-d${i}`, 750, 900))}));
  }],
  recommend_commodity: ['opt', b => {
    const key = String(b.key || ''), title = String(b.keyWord || ''), type = parseInt(b.id);
    const score = p => [...new Set(title)].filter(c => p.goodsTitle.includes(c)).length;
    return ok(items(S.products.filter(p => p.goodsId !== key && (!type || p.type === type)).sort((a, c) => score(c) - score(a) || c.volume - a.volume).slice(0, 6)));
  }],
  id_link: ['req', (b, u) => {
    const p = S.byGoods.get(String(b.keyWord || ''));
    if (!p) return err(6000, '该商品已经下架或者不是联盟商品');
    if (p.type === 4 && !u.pddAuth) {
      u.pddAuth = true;
      return err(20004, '拼多多授权', {url_list: [{schema_url: `https://mobile.pdd.shop.example/auth.html?uid=${u.userId}`}]});
    }
    if (+b.zeroYuan === 1) {
      if (!(p.commission >= p.price)) return err(6008, '该商品暂时不能购买请先加入收藏夹');
      if (u.zeroGoods && u.zeroGoods !== p.goodsId) return err(6007, '抱歉！该活动只能购买一次');
      u.zeroGoods = p.goodsId;
    }
    if (+b.state === 1 && p.deduction && u.redBalance > 0) addRed(u, Math.min(p.deduction, u.redBalance), '购物抵扣', 2);
    const url = goodsUrl(p);
    return ok({appUrl: url + (url.includes('?') ? '&' : '?') + `pid=${u.userId}&zeroYuan=${+b.zeroYuan || 0}`, priceRatio: p.priceRatio || '1'});
  }],
  takeOutFood: ['req', (b, u) => {
    const s = parseInt(b.state);
    if (s !== 1 && s !== 2) return err(3003, '缺失参数');
    const url = `${BASE}/takeout/${s}?u=${u.userId}`;
    return ok({shortClickUrl: url, wxMiniprogramPath: `/pages/takeout/index?state=${s}&u=${u.userId}`, h5: url});
  }],
  query_collection: ['req', (b, u) => ok((S.collections.get(u.userId) || []).map(c => {
    const p = S.byGoods.get(c.goodsId);
    if (!p) return {goodsId: c.goodsId, goodsTitle: c.title, pictUrl: c.pictureUrl, commission: null, price: m(c.spotPrice), storeName: '',
      type: c.type, goodsUrl: null, spotPrice: m(c.price), isValid: '2', priceRatio: '1', priceFloat: null, strStartTime: null, volume: null,
      coupon: null, startTime: null, endTime: null, shareMakeMoney: null, recommend: '0', orderGetEnvelopeBalance: null, discount: null, minId: null};
    return Object.assign(item(p), {priceFloat: m(p.price - c.spotPrice), priceRatio: p.priceRatio === '2' ? (Date.now() - c.at > 60000 ? '3' : '2') : '1'});
  }))],
  add_collection: ['req', (b, u) => {
    const id = String(b.goodsId || ''), list = S.collections.get(u.userId) || [];
    if (!id) return err(3002, '添加失败');
    if (list.some(c => c.goodsId === id)) return err(6004, '商品已在收藏列表');
    list.unshift({goodsId: id, type: parseInt(b.type) || 0, title: String(b.title || ''), pictureUrl: String(b.pictureUrl || ''),
      price: +b.price || 0, spotPrice: +b.spotPrice || 0, at: Date.now()});
    S.collections.set(u.userId, list);
    return ok();
  }],
  delete_collection: ['req', (b, u) => {
    const ids = (Array.isArray(b.goodsIds) ? b.goodsIds : []).map(String), list = S.collections.get(u.userId) || [];
    const left = list.filter(c => !ids.includes(c.goodsId));
    if (left.length === list.length) return err(3001, '删除失败');
    S.collections.set(u.userId, left);
    return ok();
  }],
  query_allcollectionId: ['req', (b, u) => ok((S.collections.get(u.userId) || []).map(c => c.goodsId))],
  query_order: ['req', (b, u) => {
    const st = {1: ['1'], 2: ['2', '6'], 3: ['3'], 4: ['4']}[parseInt(b.id)];
    const own = S.orders.filter(o => o.uid === u.userId && (!st || st.includes(o.status))).sort((a, c) => c.at - a.at);
    return ok({list: pageOf(own, b).map(orderJson)});
  }],
  query_order_err: ['req', () => ok(null)],
  wehchat_order: ['req', () => err(50002, '未有需要支付的订单')],
  alipay_order: ['req', () => err(50002, '未有需要支付的订单')],
  maotai_activity: ['none', () => ok(null)],
  query_team: ['req', (b, u) => {
    const t = team(u), month = monthOf(Date.now()), last = monthOf(new Date(new Date().getFullYear(), new Date().getMonth() - 1, 1).getTime());
    const inv = t.l1.filter(x => monthOf(x.joinedAt) === month), buyers = t.l1.filter(x => S.orders.some(o => o.uid === x.userId && monthOf(o.at) === month));
    const g = u.operatorGrade;
    return ok(Object.assign(memberRow(u), {chiefVo: g >= 5 ? {acquireCommission: m(sum(t.rows, r => r.share) * 0.05), completedWorkload: String(t.all.length),
      payoffBalance: m(sum(t.rows, r => r.share) * 0.05), strPayoffTime: `${month}-15`, totalWage: m(g * 100), workload: String(g * 10)} : null,
      accumulatedCommission: m(sum(t.rows.filter(r => r.o.status === '3'), r => r.share)), commissionState: new Date().getDate() < 20 ? '1' : '2',
      estimateCommission: m(sum(t.rows.filter(r => monthOf(r.o.at) === last), r => r.share)), selfinnovation: String(t.l1.length),
      seniorOperators: String(t.all.filter(x => x.operatorGrade >= 3).length), successfulOrder: String(t.rows.filter(r => r.o.status === '3').length),
      twolevelnum: String(t.l2.length), onelevelnum: String(t.l1.length), contractInviteBalance: m(inv.length * 2), contractInviteCoun: String(inv.length),
      contractPlaceOrder: m(buyers.length * 3), contractPlaceOrderCoun: String(buyers.length), totalReward: m(inv.length * 2 + buyers.length * 3),
      todayOrder: String(t.rows.filter(r => isToday(r.o.at)).length), totalOrder: String(t.rows.length)}));
  }],
  query_team_list: ['req', (b, u) => {
    const t = team(u), id = parseInt(b.id) || 0;
    let rows;
    if (id === 2) rows = t.rows.filter(r => isToday(r.o.at) && r.share > 0).map(r => memberRow(r.who, {type: r.lv, balance: m(r.share),
      startOrderTime: fmtT(r.o.at), endOrderTime: fmtT(r.o.at + 14 * DAY)}));
    else rows = (id === 3 ? [...t.all].sort((a, c) => c.joinedAt - a.joinedAt) : t.all).map(x => memberRow(x));
    return ok({list: [{onelevel: String(t.l1.length), twolevel: String(t.l2.length), operator: pageOf(rows, b)}]});
  }],
  query_team_profit: ['req', (b, u) => {
    const t = team(u), code = parseInt(b.code) || 0;
    const rows = [...t.rows.filter(r => r.share > 0).map(r => ({at: r.o.at, type: '2', who: r.who, lv: r.lv, amount: r.share, no: r.o.no,
      describe: `${r.lv === '1' ? '一级' : '二级'}成员下单佣金`})),
      ...t.l1.map(x => ({at: x.joinedAt, type: '1', who: x, lv: '1', amount: 1, no: '', describe: '邀请新人补贴'}))]
      .filter(r => !code || r.type === String(code)).sort((a, c) => c.at - a.at);
    return ok({list: [{generalDetails: `合计 ￥${m(sum(rows, r => r.amount))}`, sysTransactions: pageOf(rows, b).map(r => ({userId: r.who.userId,
      userName: nameOf(r.who), headimgurl: r.who.headimgurl, balance: m(r.amount), addTime: fmtM(r.at), type: r.type, describe: r.describe,
      isOrdinaryUsers: r.who.operatorGrade > 1 ? '0' : '1', level: r.lv, superiorUserId: (userByCode(r.who.superiorCode) || {}).userId || null, orderNumber: r.no}))}]});
  }],
  query_teamorder: ['req', (b, u) => {
    const id = parseInt(b.id) || 0, st = {2: ['1', '2', '6'], 3: ['3'], 4: ['4']}[id];
    const rows = team(u).rows.filter(r => id === 1 ? isToday(r.o.at) : !st || st.includes(r.o.status));
    return ok({list: [{commissionStatistics: `预估佣金 ￥${m(sum(rows, r => r.share))}`, orderDetailed: pageOf(rows, b).map(r => ({type: r.p.type,
      strStartTime: fmtM(r.o.at), orderName: r.p.goodsTitle, headimgurl: r.who.headimgurl, userName: nameOf(r.who), purchasePrice: m(r.p.price * r.o.num),
      level: r.lv, commission: m(r.share)}))}]});
  }],
  team_task: ['req', (b, u) => ok(teamTaskRows(u))],
  team_task_complete: ['req', (b, u) => {
    if (u.operatorGrade >= 6) return err(40003, '团队已是最高等级');
    if (teamTaskRows(u).some(r => r.taskNum !== r.teamTaskNum)) return err(40001, '任务没有全部完成');
    u.operatorGrade++;
    return ok(teamTaskRows(u), '升级成功');
  }],
  personal_income: ['req', (b, u) => {
    const types = {1: ['1'], 2: ['2', '8', '9', '10'], 3: ['3', '5', '6', '7'], 4: ['4']}[parseInt(b.code)];
    const own = S.tx.filter(t => t.uid === u.userId && (!types || types.includes(t.type))).sort((a, c) => c.at - a.at);
    // refunds carry no total of their own: the app's refund tab keeps the overall income in its header
    const income = parseInt(b.code) === 4 ? [] : own.filter(t => types || ['1', '2', '8', '9', '10'].includes(t.type));
    return ok({list: [{totalRevenue: Math.round(sum(income, t => t.amount) * 100) / 100,
      transactionVo: pageOf(own, b).map(t => ({balance: m(t.amount), strAddTime: fmtM(t.at), type: t.type}))}]});
  }],
  withdrawal_wechat: ['req', (b, u) => {
    const amount = Math.round((+b.balance || 0) * 100) / 100, plat = parseInt(b.platform);
    if (!(amount > 0)) return err(50004, '提现余额不能为空');
    if (amount > 5000) return err(50005, '提现金额超限');
    if (plat !== 2 && plat !== 3) return err(3003, '缺失参数');
    if (!u.phone) return err(1015, '手机号码未绑定');
    if (plat === 2 && u.weChatApp !== '1') return err(70001, '微信未授权');
    if (plat === 3 && u.alipay !== '1') return err(70002, '支付宝未授权');
    if (amount > u.balance + 1e-9) return err(70003, '提现余额有误');
    if (S.tx.filter(t => t.uid === u.userId && (t.type === '3' || t.type === '5') && isToday(t.at)).length >= WITHDRAW_DAY) return err(70004, '提现失败,请稍后再试');
    if (amount >= 50) {
      if (b.code == null) { sendSms(u.phone, '提现'); return err(2002, '请输入短信验证码'); }
      if (!checkSms(u.phone, b.code)) return err(-5, '验证码为空或者不一致');
    }
    u.balance = Math.round((u.balance - amount) * 100) / 100;
    const review = amount >= 1000;
    S.tx.push({uid: u.userId, type: review ? '5' : '3', amount, at: Date.now()});
    S.events.push(`${mask(u.phone)} 成功提现 ${m(amount)} 元`);
    return review ? err(70005, '提现需要审核') : ok(m(amount), '提现成功');
  }],
  redenvelopes_data: ['req', (b, u) => {
    const id = parseInt(b.id) || 0;
    const own = S.red.filter(r => r.uid === u.userId && (!id || r.state === id)).sort((a, c) => c.at - a.at);
    const days = [...new Set(own.map(r => fmtDay(r.at)))];
    return ok({list: pageOf(days, b).map(d => ({strTime: d, redEnvelopesVos: own.filter(r => fmtDay(r.at) === d)
      .map(r => ({denomination: m(r.amount), describe: r.describe, state: r.state}))}))});
  }],
  query_newredenevelope: ['req', (b, u) => ok(u.newRedClaimed ? null : {denomination: m(S.seed.newcomerRed)})],
  receive_newredenevelope: ['req', (b, u) => {
    if (u.newRedClaimed) return err(80100, '红包已经领取过了');
    u.newRedClaimed = true;
    addRed(u, S.seed.newcomerRed, '新人红包', 1);
    return ok({denomination: m(S.seed.newcomerRed)});
  }],
  judge_signin: ['req', (b, u) => ok(u.lastSignin !== today() ? '0' : u.packet > 0 ? '1' : '2')],
  signin: ['req', (b, u) => {
    if (u.lastSignin === today()) return err(40002, '今日已签到');
    u.streak = u.lastSignin === fmtDay(Date.now() - DAY) ? u.streak + 1 : 1;
    u.lastSignin = today();
    const grow = Math.min(u.streak, 7) * 5;
    u.growth += grow;
    u.packet = crypto.randomInt(10, 101) / 100;
    return ok({continuitySignin: String(u.streak), grow: String(grow)});
  }],
  signin_redpackage: ['req', (b, u) => {
    if (!(u.packet > 0)) return err(80100, '红包已经领取过了');
    const amount = u.packet;
    u.packet = 0;
    addRed(u, amount, '签到红包', 1);
    return ok({denomination: m(amount)});
  }],
  personal_task: ['req', (b, u) => ok({dailyTasks: S.seed.dailyTasks.map(t => taskJson(u, t, true)), newbieTask: S.seed.newbieTasks.map(t => taskJson(u, t, false))})],
  personaltask_over: ['req', (b, u) => {
    const id = String(b.id || ''), daily = S.seed.dailyTasks.find(t => t.id === id), t = daily || S.seed.newbieTasks.find(x => x.id === id);
    if (!t) return err(8000, 'ID错误');
    const st = taskJson(u, t, !!daily).taskStatus;
    if (st === '2') return err(40002, '任务已签收');
    if (st !== '1') return err(40001, '任务没有全部完成');
    u.claims[id] = daily ? today() : 'once';
    u.growth += t.growthValue;
    return ok({growthValue: String(t.growthValue)});
  }],
  feedback: ['req', (b, u) => {
    const content = String(b.content || '').trim();
    if (!content) return err(8001, '入参不能为空');
    let urls = [];
    try { urls = JSON.parse(b.url || '[]').map(x => x.url); } catch (e) { urls = [String(b.url)]; }
    S.feedback.push({uid: u.userId, content, type: parseInt(b.type) || 1, urls, at: fmtT(Date.now())});
    return ok(null, '感谢您的反馈');
  }],
  app_updata: ['none', () => ok({list: [{versionNumber: S.version.versionNumber, url: `${BASE}/download/app-${S.version.versionNumber}.apk`,
    content: S.version.content, addTime: S.version.addTime}]})],
};
// A request without pageNum (a screen that never pages) gets the whole list.
for (const k of Object.keys(lists)) api[k] = ['opt', b => ok(items(b.pageNum === undefined ? lists[k]() : pageOf(lists[k](), b)))];
// Multipart uploads: the file is kept in memory and served back from /upload/<name>.
const uploads = {
  upload_headicon: (u, url) => { u.headimgurl = url; },
  feedback_image_upload: () => {},
};

// ---------- request plumbing ----------
function authUser(req, mode, extra) {
  const h = /^bearer\s+(.+)$/i.exec(req.headers.authorization || '');
  const tok = h ? h[1].trim() : req.headers.token || extra;
  if (!tok) return mode === 'req' ? err(999, '登录过期，请重新登录') : null;
  const t = S.tokens.get(tok);
  if (!t) return err(999, '登录过期，请重新登录');
  if (t.exp < Date.now()) return err(1001, 'token过期');
  return userById(t.uid);
}
function multipart(buf, ctype) {
  const bm = /boundary=(?:"([^"]+)"|([^;]+))/i.exec(ctype || '');
  const out = {fields: {}, files: []};
  if (!bm) return out;
  const sep = Buffer.from('--' + (bm[1] || bm[2]).trim());
  let i = buf.indexOf(sep);
  while (i >= 0) {
    const start = i + sep.length;
    if (buf.slice(start, start + 2).toString() === '--') break;
    const next = buf.indexOf(sep, start);
    if (next < 0) break;
    const part = buf.slice(start + 2, next - 2), he = part.indexOf('\r\n\r\n');
    const head = part.slice(0, he).toString(), body = part.slice(he + 4);
    const name = (/name="([^"]*)"/i.exec(head) || [])[1], fn = /filename="([^"]*)"/i.exec(head);
    if (fn) out.files.push({name, filename: fn[1], type: (/content-type:\s*([^\s;]+)/i.exec(head) || [])[1], data: body});
    else if (name) out.fields[name] = body.toString();
    i = next;
  }
  return out;
}
function sniff(buf, name) {
  if (buf[0] === 0x89 && buf[1] === 0x50) return ['png', 'image/png'];
  if (buf[0] === 0xff && buf[1] === 0xd8) return ['jpg', 'image/jpeg'];
  if (buf.slice(0, 3).toString() === 'GIF') return ['gif', 'image/gif'];
  const ext = (/\.(\w+)$/.exec(name || '') || [])[1] || 'bin';
  return [ext.toLowerCase(), 'application/octet-stream'];
}

// Solid-colour PNG pictures, coloured by name.
const CRC = Array.from({length: 256}, (_, n) => { let c = n; for (let k = 0; k < 8; k++) c = c & 1 ? 0xedb88320 ^ (c >>> 1) : c >>> 1; return c >>> 0; });
const crc32 = b => { let c = 0xffffffff; for (const x of b) c = CRC[(c ^ x) & 255] ^ (c >>> 8); return (c ^ 0xffffffff) >>> 0; };
const PNGS = new Map();
function png(w, h, name) {
  const x = hash(name), rgb = [120 + (x & 127), 120 + ((x >> 8) & 127), 120 + ((x >> 16) & 127)];
  const row = Buffer.alloc(1 + w * 3);
  for (let i = 0; i < w; i++) row.set(rgb, 1 + i * 3);
  const chunk = (type, data) => {
    const len = Buffer.alloc(4), crc = Buffer.alloc(4), td = Buffer.concat([Buffer.from(type), data]);
    len.writeUInt32BE(data.length); crc.writeUInt32BE(crc32(td));
    return Buffer.concat([len, td, crc]);
  };
  const ihdr = Buffer.alloc(13);
  ihdr.writeUInt32BE(w, 0); ihdr.writeUInt32BE(h, 4); ihdr[8] = 8; ihdr[9] = 2;
  return Buffer.concat([Buffer.from([137, 80, 78, 71, 13, 10, 26, 10]), chunk('IHDR', ihdr),
    chunk('IDAT', zlib.deflateSync(Buffer.concat(Array(h).fill(row)))), chunk('IEND', Buffer.alloc(0))]);
}

// Install-attribution server (the xinstall client's ApiHost points here).
function xinstall(seg, q) {
  const I = S.install, dev = q.androidId || q.deviceId || q.serialNumber || 'device';
  const kind = seg[seg.length - 1];
  if (I.restricted) return {channelCode: null, timeSpan: null, firstFetch: false, data: {uo: null, co: null}, restricted: true, lockSeconds: I.lock};
  let rec = I.devices.get(dev), first = !rec;
  if (kind === 'install' && I.pending) { rec = I.pending; I.pending = null; first = true; }
  if (!rec) rec = {code: null, channel: 'official', at: Date.now()};
  I.devices.set(dev, rec);
  return {channelCode: rec.channel, timeSpan: String(Math.round((Date.now() - rec.at) / 1000)), firstFetch: kind === 'install' && first,
    data: {uo: JSON.stringify({uid: dev}), co: rec.code ? JSON.stringify({code: rec.code}) : null},
    restricted: false, lockSeconds: 0};
}
function stub(name, q) {
  if (name === 'sms') {
    const box = S.sms.get(String(q.phone || '')) || [];
    return {phone: q.phone || null, latest: box.length ? box[box.length - 1].code : null, messages: box.slice(-5).map(({code, purpose, time, text}) => ({code, purpose, time, text}))};
  }
  if (name === 'expire') {
    const u = userByPhone(String(q.phone || ''));
    if (!u) return {expired: 0};
    let n = 0;
    for (const t of S.tokens.values()) if (t.uid === u.userId) { t.exp = Date.now() - 1; n++; }
    if (q.refresh) { S.refresh.delete(u.refresh); u.refresh = null; }
    return {expired: n};
  }
  if (name === 'install') {
    if (q.code) S.install.pending = {code: q.code, channel: q.channel || 'invite', at: Date.now()};
    if (q.restricted != null) { S.install.restricted = q.restricted === '1'; S.install.lock = +q.lock || 60; }
    return {pending: S.install.pending, restricted: S.install.restricted, lockSeconds: S.install.lock};
  }
  if (name === 'version') {
    if (q.v) S.version = {versionNumber: q.v, content: q.content || `新版本${q.v}：体验更流畅`, addTime: today()};
    return S.version;
  }
  if (name === 'grade') { const u = userByPhone(String(q.phone || '')); if (u && +q.g) u.operatorGrade = +q.g; return {grade: u ? u.operatorGrade : null}; }
  // the shopping platforms' order feed, a past red-envelope record, and the feedback kept
  if (name === 'order') { const u = userByPhone(String(q.phone || '')), p = S.byGoods.get(String(q.goods || ''));
    if (!u || !p) return {added: false}; S.orders.push({no: String(Date.now()) + S.orders.length, uid: u.userId, goodsId: p.goodsId, status: q.status || '1', num: 1, at: ago(+q.days || 0, 9)}); return {added: true}; }
  if (name === 'red') { const u = userByPhone(String(q.phone || '')); if (!u) return {added: false};
    S.red.push({uid: u.userId, amount: +q.amount || 1, describe: q.describe || '签到红包', state: +q.state || 1, at: ago(+q.days || 0, 8)}); return {added: true}; }
  if (name === 'feedback') return {feedback: S.feedback};
  if (name === 'price') { // a platform's price change
    const p = S.byGoods.get(String(q.goodsId || ''));
    if (p && q.price) p.price = +q.price;
    return p ? item(p) : null;
  }
  if (name === 'reset') { reset(); return {reset: true}; }
  return null;
}

function send(res, status, body, type = 'application/json;charset=utf-8') {
  res.writeHead(status, {'Content-Type': type, 'Content-Length': Buffer.byteLength(body), Connection: 'close'});
  res.end(body);
}
// Non-ASCII is sent as \u escapes, so the reply reads the same whatever charset the client decodes with.
const sendJson = (res, obj) => send(res, 200, JSON.stringify(obj).replace(/[\u0080-\uffff]/g, c => '\\u' + c.charCodeAt(0).toString(16).padStart(4, '0')) + '\n');

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    try { handle(req, res, Buffer.concat(chunks)); } catch (e) {
      console.error(e);
      sendJson(res, err(-1, '系统繁忙，请稍后再试'));
    }
  });
});
function handle(req, res, raw) {
  const url = new URL(req.url, BASE), seg = url.pathname.split('/').filter(Boolean), q = Object.fromEntries(url.searchParams);
  const ctype = req.headers['content-type'] || req.headers.contenttype || '';
  if (seg[0] === 'img' && seg[1]) {
    const w = Math.min(+q.w || 300, 1200), h = Math.min(+q.h || 300, 1200), k = `${seg[1]}:${w}:${h}`;
    if (!PNGS.has(k)) PNGS.set(k, png(w, h, seg[1]));
    return send(res, 200, PNGS.get(k), 'image/png');
  }
  if (seg[0] === 'upload' && S.uploads.has(seg[1])) { const f = S.uploads.get(seg[1]); return send(res, 200, f.data, f.type); }
  if (seg[0] === 'download' && /\.apk$/.test(seg[1] || '')) {
    const eocd = Buffer.alloc(22); eocd.writeUInt32LE(0x06054b50, 0); // an empty zip archive
    return send(res, 200, eocd, 'application/vnd.android.package-archive');
  }
  if (seg[0] === 'takeout') return send(res, 200, `<html><body><h3>${seg[1] === '2' ? '饿了么' : '美团'}外卖红包</h3><p>用户 ${q.u || ''}</p></body></html>`, 'text/html;charset=utf-8');
  if (seg[0] === 'stub') { const r = stub(seg[1], q); return r ? sendJson(res, r) : send(res, 404, 'not found', 'text/plain'); }
  let body = {};
  if (/multipart/i.test(ctype)) body = multipart(raw, ctype);
  else if (raw.length) {
    const t = raw.toString('utf8');
    try { body = JSON.parse(t); } catch (e) { body = Object.fromEntries(new URLSearchParams(t)); }
    if (body === null || typeof body !== 'object') body = {};
  }
  if (seg[0] === 'xinstall') return sendJson(res, xinstall(seg, Object.assign({}, q, body)));
  const name = seg[seg.length - 1];
  if (uploads[name]) {
    const u = authUser(req, 'req', body.fields && (body.fields.token || body.fields.access_token));
    if (!u || u.code) return sendJson(res, u || err(999, '登录过期，请重新登录'));
    const f = (body.files || [])[0];
    if (!f || !f.data.length) return sendJson(res, err(4001, '文件上传失败'));
    const [ext, type] = sniff(f.data, f.filename), file = `${name}-${u.userId}-${rnd(4)}.${ext}`;
    S.uploads.set(file, {data: f.data, type});
    uploads[name](u, `${BASE}/upload/${file}`);
    return sendJson(res, ok(`${BASE}/upload/${file}`, '上传成功'));
  }
  const route = api[name];
  if (!route) return send(res, 404, JSON.stringify(err(404, 'no such endpoint')), 'application/json');
  let u = null;
  if (route[0] !== 'none') {
    u = authUser(req, route[0]);
    if (u && u.code) return sendJson(res, u);
  }
  sendJson(res, route[1](body, u));
}

reset();
server.listen(PORT, '127.0.0.1', () => console.log(`backend stand-in listening on ${BASE}`));
