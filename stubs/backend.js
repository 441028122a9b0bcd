// Stand-in for the game's backend, which is not rebuilt here: a small in-memory HTTP server on
// this machine. Under /parse/ it answers the Parse calls the app makes (sign up, log in, save a
// user, log out); /signup takes real-money registrations. Start it with `node stubs/backend.js`.
const http = require('http');
const crypto = require('crypto');

const PORT = 1337;
const APPLICATION_ID = 'dorverex';
const users = {};        // objectId -> user fields, password included
const sessions = {};     // sessionToken -> objectId
const registrations = {}; // email -> registration

function send(res, status, body) {
  res.writeHead(status, {'Content-Type': 'application/json'});
  res.end(JSON.stringify(body));
}

function publicUser(user, sessionToken) {
  const {password, ...fields} = user;
  return sessionToken ? {...fields, sessionToken} : fields;
}

function newSession(user) {
  const token = 'r:' + crypto.randomBytes(16).toString('hex');
  sessions[token] = user.objectId;
  return token;
}

function parse(req, res, path, body) {
  if (req.headers['x-parse-application-id'] !== APPLICATION_ID)
    return send(res, 403, {error: 'unauthorized'});
  const sessionUser = users[sessions[req.headers['x-parse-session-token']]];
  if (req.method === 'POST' && path === 'users') {
    if (Object.values(users).some(u => u.username === body.username))
      return send(res, 400, {code: 202, error: 'Account already exists for this username.'});
    const now = new Date().toISOString();
    const user = {...body, objectId: crypto.randomBytes(5).toString('hex'), createdAt: now, updatedAt: now};
    users[user.objectId] = user;
    return send(res, 201, {objectId: user.objectId, createdAt: now, sessionToken: newSession(user)});
  }
  if (req.method === 'POST' && path === 'login') {
    const user = Object.values(users).find(u => u.username === body.username && u.password === body.password);
    if (!user) return send(res, 404, {code: 101, error: 'Invalid username/password.'});
    return send(res, 200, publicUser(user, newSession(user)));
  }
  if (req.method === 'PUT' && path.startsWith('classes/_User/')) {
    if (!sessionUser || sessionUser.objectId !== path.slice(14))
      return send(res, 400, {code: 209, error: 'invalid session token'});
    delete body.sessionToken;
    Object.assign(sessionUser, body, {updatedAt: new Date().toISOString()});
    return send(res, 200, {updatedAt: sessionUser.updatedAt});
  }
  if (req.method === 'POST' && path === 'logout') {
    if (!sessionUser) return send(res, 400, {code: 209, error: 'invalid session token'});
    delete sessions[req.headers['x-parse-session-token']];
    return send(res, 200, {});
  }
  send(res, 404, {code: 119, error: 'unknown call ' + req.method + ' ' + path});
}

function signup(req, res, body) {
  const fields = ['first_name', 'last_name', 'password', 'email', 'phone', 'country'];
  if (fields.some(f => !body[f])) return send(res, 400, {error: 'a field is missing'});
  if (registrations[body.email]) return send(res, 409, {error: 'email already registered'});
  registrations[body.email] = body;
  send(res, 201, {});
}

http.createServer((req, res) => {
  let data = '';
  req.on('data', chunk => data += chunk);
  req.on('end', () => {
    let body;
    try { body = data ? JSON.parse(data) : {}; } catch (e) { return send(res, 400, {code: 107, error: 'invalid JSON'}); }
    const url = new URL(req.url, 'http://localhost');
    if (url.pathname.startsWith('/parse/')) return parse(req, res, url.pathname.slice(7), body);
    if (url.pathname === '/signup' && req.method === 'POST') return signup(req, res, body);
    if (url.pathname === '/signup' && req.method === 'GET')
      return registrations[url.searchParams.get('email')] ? send(res, 200, registrations[url.searchParams.get('email')]) : send(res, 404, {});
    send(res, 404, {error: 'not found'});
  });
}).listen(PORT, 'localhost', () => console.log('backend stand-in on http://localhost:' + PORT + '/'));
